package d.k.b.a.q0.m;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's own small file and time helpers, called under this short name: a(File) gives the
 * file's extension (used for the multipart content types of uploads), b(long) a duration in
 * seconds as "mm:ss" (the audio length shown on posts), a(long) the local calendar day of a time
 * in milliseconds, "yyyy-MM-dd" (equal for two times of the same day). For shares (SplashActivity):
 * a(Context, Uri) the file path or name behind a Uri, a(Context, Bitmap, name) a bitmap saved in the
 * cache dir, e() a unique file name. a() a new SoundPool for the screens' short click and open
 * sounds. For the booking pickers: a(text, from, to) a time re-read from one pattern into another,
 * b(date) a "yyyy-MM-dd" day and c(date) a "dd-MM-yyyy" day as shown on screen.
 */
public final class d_2 {

    private d_2() {
    }

    /** Extension of the file name without the dot, lower case; "" when it has none. */
    public static String a(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The local day of a time in milliseconds, "yyyy-MM-dd". */
    public static String a(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(timeMillis));
    }

    /** Seconds as minutes and seconds, "mm:ss". */
    public static String b(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Logs an error message with its cause. */
    public static void c(String message, Throwable th) {
        Timber.e(th, message);
    }

    /**
     * The path of a file Uri; for a content Uri the provider's display name (its extension is what
     * callers read); null when neither is known.
     */
    public static String a(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Saves the bitmap in the cache dir under name (PNG for a .png name, else JPEG); null on failure. */
    public static Uri a(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getCacheDir(), name);
        Bitmap.CompressFormat format = name.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap == null || !bitmap.compress(format, 90, out)) return null;
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /** Saves the bitmap as in a(Context, Bitmap, String) and returns the file; null on failure. */
    public static File b(Bitmap bitmap, String name, android.app.Activity activity) {
        Uri uri = a(activity, bitmap, name);
        return uri == null ? null : new File(uri.getPath());
    }

    /** A file name (without extension) unique to this moment, "yyyyMMdd_HHmmss_SSS". */
    public static String e() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
    }

    /** The time text read with pattern from and written with pattern to; the text itself if it does not parse. */
    public static String a(String text, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.getDefault()).format(new SimpleDateFormat(from, Locale.getDefault()).parse(text));
        } catch (java.text.ParseException e) {
            return text;
        }
    }

    /** A "yyyy-MM-dd" day as shown on screen, "dd MMM yyyy". */
    public static String b(String date) {
        return a(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /** A "dd-MM-yyyy" day as shown on screen, "dd MMM yyyy". */
    public static String c(String date) {
        return a(date, "dd-MM-yyyy", "dd MMM yyyy");
    }

    /** A new SoundPool for a screen's short UI sounds (game usage, up to 5 at once). */
    public static SoundPool a() {
        return new SoundPool.Builder().setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .build();
    }

    /** The form fields clear their error once the user edits them (as DateFormatter.attachTo). */
    public static void a(com.google.android.material.textfield.TextInputEditText... fields) {
        app.util.DateFormatter.INSTANCE.attachTo(fields);
    }
}
