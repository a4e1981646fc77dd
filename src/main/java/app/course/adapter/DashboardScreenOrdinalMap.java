/*
 * Two tables turn Screen ordinals into switch case numbers: MAP numbers DASHBOARD, LOGIN,
 * FIFI_CHAT and MY_COURSE as 1 to 4, and SECOND_MAP numbers DASHBOARD, MY_COURSE, LOGIN and
 * SPLASH. Unlisted screens read 0.
 */
package app.course.adapter;

import app.core.Screen;

/* Compiler-generated from enum ordinal switches. */
public final class DashboardScreenOrdinalMap {
    public static final int[] MAP = new int[Screen.values().length];
    public static final int[] SECOND_MAP;

    static {
        MAP[Screen.DASHBOARD.ordinal()] = 1;
        MAP[Screen.LOGIN.ordinal()] = 2;
        MAP[Screen.FIFI_CHAT.ordinal()] = 3;
        MAP[Screen.MY_COURSE.ordinal()] = 4;
        SECOND_MAP = new int[Screen.values().length];
        SECOND_MAP[Screen.DASHBOARD.ordinal()] = 1;
        SECOND_MAP[Screen.MY_COURSE.ordinal()] = 2;
        SECOND_MAP[Screen.LOGIN.ordinal()] = 3;
        SECOND_MAP[Screen.SPLASH.ordinal()] = 4;
    }
}
