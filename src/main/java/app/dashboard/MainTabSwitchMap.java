package app.dashboard;

import app.tabs.MainTab;

/* Compiler-generated from enum ordinal switches. */
public final class MainTabSwitchMap {
    /**
     * Indexed by MainTab ordinal; any unlisted tab reads 0.
     */
    public static final int[] MAP = new int[MainTab.values().length];
    public static final int[] SECOND_MAP;

    static {
        MAP[MainTab.HOME.ordinal()] = 1;
        MAP[MainTab.RHYTHM.ordinal()] = 2;
        MAP[MainTab.EXPLORE.ordinal()] = 3;
        MAP[MainTab.SHOP.ordinal()] = 4;
        MAP[MainTab.SESSIONS.ordinal()] = 5;
        MAP[MainTab.COMMUNITY.ordinal()] = 6;
        // Gives HOME through COMMUNITY the same values 1 to 6 as MAP.
        SECOND_MAP = new int[MainTab.values().length];
        SECOND_MAP[MainTab.HOME.ordinal()] = 1;
        SECOND_MAP[MainTab.RHYTHM.ordinal()] = 2;
        SECOND_MAP[MainTab.EXPLORE.ordinal()] = 3;
        SECOND_MAP[MainTab.SHOP.ordinal()] = 4;
        SECOND_MAP[MainTab.SESSIONS.ordinal()] = 5;
        SECOND_MAP[MainTab.COMMUNITY.ordinal()] = 6;
    }
}
