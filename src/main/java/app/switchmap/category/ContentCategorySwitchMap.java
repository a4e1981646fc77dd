/*
 * Fills four identical tables indexed by ChannelType ordinals, giving GENERAL, LEARN, LAUGH and
 * OTHERS the case numbers 1 to 4. The first table is created in its declaration. The other three
 * are blank finals that the static block creates and fills in order, once, when the class is
 * initialized.
 */
package app.switchmap.category;

import app.core.ChannelType;

// Maps enum ordinals to the case labels used by switch statements.
public final class ContentCategorySwitchMap {
    /**
     * Sized by ChannelType.values().length, so a constant added to ChannelType gets a slot that
     * stays 0 until a number is assigned below.
     */
    public static final int[] $SwitchMap$app$model$ContentCategory = new int[ChannelType.values().length];
    public static final int[] $SwitchMap$app$model$ContentCategory$;
    public static final int[] $SwitchMap$app$model$ContentCategory$$;
    public static final int[] $SwitchMap$app$model$ContentCategory$$$;

    static {
        $SwitchMap$app$model$ContentCategory[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory[ChannelType.LAUGH.ordinal()] = 3;
        // Unlike the tables in LessonCategorySwitchMap, these give OTHERS a number, so OTHERS
        // reads 4 here but 0 there.
        $SwitchMap$app$model$ContentCategory[ChannelType.OTHERS.ordinal()] = 4;
        $SwitchMap$app$model$ContentCategory$ = new int[ChannelType.values().length];
        $SwitchMap$app$model$ContentCategory$[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$[ChannelType.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$[ChannelType.OTHERS.ordinal()] = 4;
        $SwitchMap$app$model$ContentCategory$$ = new int[ChannelType.values().length];
        $SwitchMap$app$model$ContentCategory$$[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$$[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$$[ChannelType.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$$[ChannelType.OTHERS.ordinal()] = 4;
        // The last table repeats the same four numbers, so all four tables agree on each constant.
        $SwitchMap$app$model$ContentCategory$$$ = new int[ChannelType.values().length];
        $SwitchMap$app$model$ContentCategory$$$[ChannelType.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$$$[ChannelType.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$$$[ChannelType.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$$$[ChannelType.OTHERS.ordinal()] = 4;
    }
}
