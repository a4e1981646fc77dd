/*
 * Maps each Screen ordinal to a case number: only PARENT gets 1, and every other screen stays 0.
 */
package app.conversations;

import app.core.Screen;

/* Compiler-generated from enum ordinal switches. */
public final class ParentScreenOrdinalMap {
    public static final int[] MAP = new int[Screen.values().length];

    static {
        MAP[Screen.PARENT.ordinal()] = 1;
    }
}
