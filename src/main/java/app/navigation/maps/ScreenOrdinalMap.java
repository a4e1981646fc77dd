/*
 * Maps Screen ordinals to case numbers for LESSON 1, PRACTICE 2, FIFI_CHAT 3 and UNIT_TEST 4; all
 * other screens stay 0.
 */
package app.navigation.maps;

import app.core.Screen;

/* Compiler-generated from enum ordinal switches. */
public final class ScreenOrdinalMap {
    public static final int[] MAP = new int[Screen.values().length];

    static {
        MAP[Screen.LESSON.ordinal()] = 1;
        MAP[Screen.PRACTICE.ordinal()] = 2;
        MAP[Screen.FIFI_CHAT.ordinal()] = 3;
        MAP[Screen.UNIT_TEST.ordinal()] = 4;
    }
}
