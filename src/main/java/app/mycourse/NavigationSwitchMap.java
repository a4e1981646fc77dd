package app.mycourse;

import app.core.Screen;

// Maps enum ordinals to the case labels used by switch statements.
public final class NavigationSwitchMap {
    /**
     * PARENT=1, DASHBOARD=2, FIFI_CHAT=3. Any other Screen reads 0 and matches no case.
     */
    public static final int[] $SwitchMap$app$model$Screen = new int[Screen.values().length];

    static {
        $SwitchMap$app$model$Screen[Screen.PARENT.ordinal()] = 1;
        $SwitchMap$app$model$Screen[Screen.DASHBOARD.ordinal()] = 2;
        $SwitchMap$app$model$Screen[Screen.FIFI_CHAT.ordinal()] = 3;
    }
}
