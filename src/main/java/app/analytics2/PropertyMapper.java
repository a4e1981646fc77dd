package app.analytics2;

import java.util.Date;

/**
 * Cleans event and profile keys and values before they are queued. A non-zero code in the
 * returned TrackedValue says what was changed; the value is still the cleaned one.
 */
public final class PropertyMapper {

    public enum Scope { Event, Profile }

    private static final String[] RESERVED = { ".", ":", "$", "'", "\"", "\\" };
    private static final int MAX_KEY = 120;
    private static final int MAX_VALUE = 512;

    /** Drops reserved characters and trims, then cuts to 120 characters (code 520 if changed). */
    public static TrackedValue validateKey(String key) {
        final TrackedValue result = new TrackedValue();
        String cleaned = key == null ? "" : key;
        for (String reserved : RESERVED) {
            cleaned = cleaned.replace(reserved, "");
        }
        cleaned = cleaned.trim();
        if (cleaned.length() > MAX_KEY) {
            cleaned = cleaned.substring(0, MAX_KEY);
        }
        if (!cleaned.equals(key)) {
            result.setCode(520);
            result.setLabel(key + "... was changed to " + cleaned);
        }
        result.setValue(cleaned);
        return result;
    }

    /**
     * Numbers, booleans and dates pass as they are; strings are trimmed and cut to 512
     * characters (code 521 if cut); anything else is rejected with IllegalArgumentException.
     */
    public static TrackedValue validateValue(Object value, Scope scope) throws IllegalArgumentException {
        final TrackedValue result = new TrackedValue();
        if (value instanceof Number || value instanceof Boolean || value instanceof Date) {
            result.setValue(value);
            return result;
        }
        if (value instanceof String || value instanceof Character) {
            String text = value.toString().trim();
            if (text.length() > MAX_VALUE) {
                text = text.substring(0, MAX_VALUE);
                result.setCode(521);
                result.setLabel(text + "... exceeds the limit of " + MAX_VALUE + " characters (" + scope + ")");
            }
            result.setValue(text);
            return result;
        }
        throw new IllegalArgumentException("Not a primitive: " + value);
    }
}
