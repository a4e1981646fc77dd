package app.switchmap.category;

import app.model.ContentCategory;

// Maps enum ordinals to the case labels used by switch statements.
public final class ContentCategorySwitchMap {
    /**
     * Sized from values().length, so a new ContentCategory constant fits without resizing. It
     * still reads 0 until given a label here.
     */
    public static final int[] $SwitchMap$app$model$ContentCategory = new int[ContentCategory.values().length];
    public static final int[] $SwitchMap$app$model$ContentCategory$;
    public static final int[] $SwitchMap$app$model$ContentCategory$$;
    public static final int[] $SwitchMap$app$model$ContentCategory$$$;

    static {
        $SwitchMap$app$model$ContentCategory[ContentCategory.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory[ContentCategory.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory[ContentCategory.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory[ContentCategory.OTHERS.ordinal()] = 4;
        // The suffixed arrays repeat GENERAL=1, LEARN=2, LAUGH=3 and OTHERS=4. Each final array is
        // created before its entries are set.
        $SwitchMap$app$model$ContentCategory$ = new int[ContentCategory.values().length];
        $SwitchMap$app$model$ContentCategory$[ContentCategory.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$[ContentCategory.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$[ContentCategory.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$[ContentCategory.OTHERS.ordinal()] = 4;
        $SwitchMap$app$model$ContentCategory$$ = new int[ContentCategory.values().length];
        $SwitchMap$app$model$ContentCategory$$[ContentCategory.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$$[ContentCategory.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$$[ContentCategory.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$$[ContentCategory.OTHERS.ordinal()] = 4;
        $SwitchMap$app$model$ContentCategory$$$ = new int[ContentCategory.values().length];
        $SwitchMap$app$model$ContentCategory$$$[ContentCategory.GENERAL.ordinal()] = 1;
        $SwitchMap$app$model$ContentCategory$$$[ContentCategory.LEARN.ordinal()] = 2;
        $SwitchMap$app$model$ContentCategory$$$[ContentCategory.LAUGH.ordinal()] = 3;
        $SwitchMap$app$model$ContentCategory$$$[ContentCategory.OTHERS.ordinal()] = 4;
    }
}
