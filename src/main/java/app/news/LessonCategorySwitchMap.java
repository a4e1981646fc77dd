/*
 * Fills two tables indexed by ChannelType ordinals that give GENERAL, LEARN and LAUGH the case
 * numbers 1, 2 and 3.
 */
package app.news;

import app.core.ChannelType;

// Maps enum ordinals to the case labels used by switch statements.
public final class LessonCategorySwitchMap {
    public static final int[] $SwitchMap$app$lesson$LessonCategory = new int[ChannelType.values().length];
    public static final int[] $SwitchMap$app$lesson$LessonCategory$;

    static {
        $SwitchMap$app$lesson$LessonCategory[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$lesson$LessonCategory[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$lesson$LessonCategory[ChannelType.LAUGH.ordinal()] = 3;
        // The second table repeats the first table's numbering, and OTHERS reads 0 in both tables.
        $SwitchMap$app$lesson$LessonCategory$ = new int[ChannelType.values().length];
        $SwitchMap$app$lesson$LessonCategory$[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$lesson$LessonCategory$[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$lesson$LessonCategory$[ChannelType.LAUGH.ordinal()] = 3;
    }
}
