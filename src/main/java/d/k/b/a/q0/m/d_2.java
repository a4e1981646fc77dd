package d.k.b.a.q0.m;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The app's own small file and time helpers, called under this short name: a(File) gives the
 * file's extension (used for the multipart content types of uploads), b(long) a duration in
 * seconds as "mm:ss" (the audio length shown on posts), a(long) the local calendar day of a time
 * in milliseconds, "yyyy-MM-dd" (equal for two times of the same day).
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
}
