package d.k.b.a.q0.m;

import java.io.File;
import java.util.Locale;

/**
 * The app's own small file and time helpers, called under this short name: a(File) gives the
 * file's extension (used for the multipart content types of uploads), b(long) a duration in
 * seconds as "mm:ss" (the audio length shown on posts).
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

    /** Seconds as minutes and seconds, "mm:ss". */
    public static String b(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
