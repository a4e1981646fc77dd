/*
 * Maps Screen ordinals to case numbers for LOGIN 1, DASHBOARD 2 and COURSE_LIST 3; every other
 * screen reads 0.
 */
package app.entry;

import app.core.Screen;

/* Compiler-generated from enum ordinal switches. */
public final class EntryScreenOrdinalMap {
    public static final int[] MAP = new int[Screen.values().length];

    static {
        MAP[Screen.LOGIN.ordinal()] = 1;
        MAP[Screen.DASHBOARD.ordinal()] = 2;
        MAP[Screen.COURSE_LIST.ordinal()] = 3;
    }
}
