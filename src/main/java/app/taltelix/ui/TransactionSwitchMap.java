package app.taltelix.ui;

import app.core.Screen;

// Maps enum ordinals to the case labels used by switch statements.
public final class TransactionSwitchMap {
    /**
     * Only DASHBOARD and TRANSACTION are labelled. Other screens read 0.
     */
    public static final int[] $SwitchMap$app$model$Screen = new int[Screen.values().length];

    static {
        $SwitchMap$app$model$Screen[Screen.DASHBOARD.ordinal()] = 1;
        $SwitchMap$app$model$Screen[Screen.TRANSACTION.ordinal()] = 2;
    }
}
