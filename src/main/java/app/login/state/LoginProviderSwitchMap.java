/*
 * Builds six int tables, each indexed by an enum constant's ordinal, whose entries are the case
 * numbers a switch branches on. Five tables give LoginMethod's ACCOUNT_KIT, FACEBOOK and GOOGLE
 * the numbers 1, 2 and 3. One gives Screen's COURSE_LIST and DASHBOARD the numbers 1 and 2. The
 * static block fills them once, when the class is initialized, and any constant left unassigned
 * reads 0.
 */
package app.login.state;

import app.core.LoginMethod;
import app.core.Screen;

// Maps enum ordinals to the case labels used by switch statements.
public final class LoginProviderSwitchMap {
    /**
     * Sized by LoginMethod.values().length, so a constant added to LoginMethod gets a slot of its
     * own, which stays 0 until a number is assigned below.
     */
    public static final int[] $SwitchMap$app$model$LoginProvider = new int[LoginMethod.values().length];
    /**
     * This field and the four after it are blank finals, so the static block must create each of
     * their tables exactly once before it ends.
     */
    public static final int[] $SwitchMap$app$model$Screen;
    public static final int[] $SwitchMap$app$model$LoginProvider$;
    public static final int[] $SwitchMap$app$model$LoginProvider$$;
    public static final int[] $SwitchMap$app$model$LoginProvider$$$;
    public static final int[] $SwitchMap$app$model$LoginProvider$$$$;

    static {
        $SwitchMap$app$model$LoginProvider[LoginMethod.ACCOUNT_KIT.ordinal()] = 1;
        $SwitchMap$app$model$LoginProvider[LoginMethod.FACEBOOK.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider[LoginMethod.GOOGLE.ordinal()] = 3;
        // Only COURSE_LIST and DASHBOARD get numbers here, so a lookup for any other Screen
        // constant reads 0 and matches no numbered case.
        $SwitchMap$app$model$Screen = new int[Screen.values().length];
        $SwitchMap$app$model$Screen[Screen.COURSE_LIST.ordinal()] = 1;
        $SwitchMap$app$model$Screen[Screen.DASHBOARD.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider$ = new int[LoginMethod.values().length];
        $SwitchMap$app$model$LoginProvider$[LoginMethod.ACCOUNT_KIT.ordinal()] = 1;
        $SwitchMap$app$model$LoginProvider$[LoginMethod.FACEBOOK.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider$[LoginMethod.GOOGLE.ordinal()] = 3;
        $SwitchMap$app$model$LoginProvider$$ = new int[LoginMethod.values().length];
        $SwitchMap$app$model$LoginProvider$$[LoginMethod.ACCOUNT_KIT.ordinal()] = 1;
        $SwitchMap$app$model$LoginProvider$$[LoginMethod.FACEBOOK.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider$$[LoginMethod.GOOGLE.ordinal()] = 3;
        $SwitchMap$app$model$LoginProvider$$$ = new int[LoginMethod.values().length];
        $SwitchMap$app$model$LoginProvider$$$[LoginMethod.ACCOUNT_KIT.ordinal()] = 1;
        $SwitchMap$app$model$LoginProvider$$$[LoginMethod.FACEBOOK.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider$$$[LoginMethod.GOOGLE.ordinal()] = 3;
        $SwitchMap$app$model$LoginProvider$$$$ = new int[LoginMethod.values().length];
        $SwitchMap$app$model$LoginProvider$$$$[LoginMethod.ACCOUNT_KIT.ordinal()] = 1;
        $SwitchMap$app$model$LoginProvider$$$$[LoginMethod.FACEBOOK.ordinal()] = 2;
        $SwitchMap$app$model$LoginProvider$$$$[LoginMethod.GOOGLE.ordinal()] = 3;
    }
}
