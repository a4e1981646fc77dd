/*
 * Three lookup tables convert enum ordinals into switch case numbers: TAB_MAP for NavigationTab,
 * MAP and SECOND_MAP for Screen. Each array has one slot per constant of its enum, and constants
 * not listed keep Java's default 0, so 0 marks an unlisted constant. The tables are filled once in
 * the static initializer, when the class is first used.
 */
package app.dashboard;

import app.core.Screen;
import app.navigation.model.NavigationTab;

/* Compiler-generated from enum ordinal switches. */
public final class NavigationScreenOrdinalMap {
    /**
     * Numbers five tabs; SESSIONS has no entry, so its slot stays 0.
     */
    public static final int[] TAB_MAP = new int[NavigationTab.values().length];
    public static final int[] MAP;
    public static final int[] SECOND_MAP;

    static {
        TAB_MAP[NavigationTab.HOME.ordinal()] = 1;
        TAB_MAP[NavigationTab.EXPLORE.ordinal()] = 2;
        TAB_MAP[NavigationTab.SHOP.ordinal()] = 3;
        TAB_MAP[NavigationTab.RHYTHM.ordinal()] = 4;
        TAB_MAP[NavigationTab.COMMUNITY.ordinal()] = 5;
        // MAP numbers thirteen screens from DICTIONARY 1 to MY_COURSE 13; LOGIN, GRAMMAR and
        // FIFI_CHAT have no entry.
        MAP = new int[Screen.values().length];
        MAP[Screen.DICTIONARY.ordinal()] = 1;
        MAP[Screen.COURSE_LIST.ordinal()] = 2;
        MAP[Screen.NOTIFICATION.ordinal()] = 3;
        MAP[Screen.CONVERSATION.ordinal()] = 4;
        MAP[Screen.SUPPORT.ordinal()] = 5;
        MAP[Screen.WORD_MEANING.ordinal()] = 6;
        MAP[Screen.PRIVACY_POLICY.ordinal()] = 7;
        MAP[Screen.USER_PROFILE.ordinal()] = 8;
        MAP[Screen.USER_PROFILE_COMPLETION.ordinal()] = 9;
        MAP[Screen.TRANSACTION.ordinal()] = 10;
        MAP[Screen.REFER_EARN.ordinal()] = 11;
        MAP[Screen.DAILY_REWARD.ordinal()] = 12;
        MAP[Screen.MY_COURSE.ordinal()] = 13;
        // SECOND_MAP also has thirteen entries in another order, adding LOGIN, GRAMMAR and
        // FIFI_CHAT and leaving out SUPPORT, WORD_MEANING and PRIVACY_POLICY; CONVERSATION is 4 in
        // both, while DICTIONARY is 1 in MAP and 11 here.
        SECOND_MAP = new int[Screen.values().length];
        SECOND_MAP[Screen.LOGIN.ordinal()] = 1;
        SECOND_MAP[Screen.COURSE_LIST.ordinal()] = 2;
        SECOND_MAP[Screen.GRAMMAR.ordinal()] = 3;
        SECOND_MAP[Screen.CONVERSATION.ordinal()] = 4;
        SECOND_MAP[Screen.NOTIFICATION.ordinal()] = 5;
        SECOND_MAP[Screen.USER_PROFILE.ordinal()] = 6;
        SECOND_MAP[Screen.TRANSACTION.ordinal()] = 7;
        SECOND_MAP[Screen.FIFI_CHAT.ordinal()] = 8;
        SECOND_MAP[Screen.REFER_EARN.ordinal()] = 9;
        SECOND_MAP[Screen.DAILY_REWARD.ordinal()] = 10;
        SECOND_MAP[Screen.DICTIONARY.ordinal()] = 11;
        SECOND_MAP[Screen.USER_PROFILE_COMPLETION.ordinal()] = 12;
        SECOND_MAP[Screen.MY_COURSE.ordinal()] = 13;
    }
}
