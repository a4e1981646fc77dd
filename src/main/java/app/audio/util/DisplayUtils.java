/*
 * Static helpers that turn audio enum choices into constructor arguments, darken colours and
 * format second counts as hh:mm:ss.
 */
package app.audio.util;

import android.graphics.Color;
import android.os.Handler;

import app.audio.util.params.AudioSource;
import app.audio.util.params.ChannelMode;
import app.audio.util.params.SampleRate;

import w.f;

public class DisplayUtils {

    /**
     * The no-argument constructor binds it to the Looper of the thread that first loads this
     * class.
     */
    public static final Handler handler = new Handler();

    public static f buildConfig(AudioSource audioSource, ChannelMode channelMode, SampleRate sampleRate) {
        // MIC maps to 1 and any other source to 5; MONO maps to 16 and any other mode to 12. The
        // rate is parsed from the enum name, so HZ_44100 gives 44100.
        return new f.a(
                new w.c.a(
                        audioSource.equals(AudioSource.MIC) ? 1: 5
                        ,2
                        ,channelMode.equals(ChannelMode.MONO) ? 16 : 12
                        ,Integer.parseInt(sampleRate.name().replace("HZ_", ""))));
    }

    public static int darkenColor(int color) {
        final float factor = 0.8f;
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = Math.max((int) (red * factor), 0);
        green = Math.max((int) (green * factor), 0);
        blue = Math.max((int) (blue * factor), 0);
        return Color.argb(alpha, red, green, blue);
    }

    public static String padTwoDigits(final int value) {
        return value >= 0 && value <= 9 ? "0" + value : value + "";
    }

    public static String formatDuration(final int secs) {
        // 3725 seconds yields "01:02:05"; hours above 99 print more digits, and negative values
        // are not padded.
        return padTwoDigits(secs / 3600) + ":" + padTwoDigits(secs % 3600 / 60) + ":" + padTwoDigits(secs % 60);
    }
}
