/*
 * Static slot for one shared Typeface, null until assigned.
 */
package app.audio.util;

import android.graphics.Typeface;

public class FontHolder {

    public static Typeface typeface;
}
