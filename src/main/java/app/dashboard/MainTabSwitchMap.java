/*
 * Two tables map NavigationTab ordinals to switch case numbers. Each is sized to the number of
 * tabs, so every constant has a slot, and any tab without an entry reads 0. Both are filled once
 * in the static initializer.
 */
package app.dashboard;

import app.navigation.model.NavigationTab;

/* Compiler-generated from enum ordinal switches. */
public final class MainTabSwitchMap {
    public static final int[] MAP = new int[NavigationTab.values().length];
    public static final int[] SECOND_MAP;

    static {
        MAP[NavigationTab.HOME.ordinal()] = 1;
        MAP[NavigationTab.RHYTHM.ordinal()] = 2;
        MAP[NavigationTab.EXPLORE.ordinal()] = 3;
        MAP[NavigationTab.SHOP.ordinal()] = 4;
        MAP[NavigationTab.SESSIONS.ordinal()] = 5;
        MAP[NavigationTab.COMMUNITY.ordinal()] = 6;
        // SECOND_MAP repeats MAP's numbering exactly, from HOME 1 through COMMUNITY 6.
        SECOND_MAP = new int[NavigationTab.values().length];
        SECOND_MAP[NavigationTab.HOME.ordinal()] = 1;
        SECOND_MAP[NavigationTab.RHYTHM.ordinal()] = 2;
        SECOND_MAP[NavigationTab.EXPLORE.ordinal()] = 3;
        SECOND_MAP[NavigationTab.SHOP.ordinal()] = 4;
        SECOND_MAP[NavigationTab.SESSIONS.ordinal()] = 5;
        SECOND_MAP[NavigationTab.COMMUNITY.ordinal()] = 6;
    }
}
