/*
 * Mutable holder pairing an integer code with a label and an arbitrary value; getSimOperator
 * treats code 0 as an acceptable value.
 */
package app.analytics2;

public final class TrackedValue {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int code=0;
    public String label;
    public Object value;

    public TrackedValue(int code, String label) {
        this.code = code;
        this.label = label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public TrackedValue() {
    }

    public void setCode(int code) {
        this.code = code;
    }
}
