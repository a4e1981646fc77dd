/*
 * Two identical int tables keyed by PlayerState ordinal give a switch its case number, set once
 * during class initialisation: PLAYING is 1, STOPPED 2, BUFFERING 3.
 */
package app.chat.ui;

import app.rhythm.chat2.PlayerState;

// Ordinal lookup tables for switch statements over PlayerState.
public final class PlayerStateSwitchMapThree {
    /**
     * Sized by values().length; a PlayerState constant not assigned below stays 0.
     */
    public static final int[] $SwitchMap$app$chat$ui$PlayerState = new int[PlayerState.values().length];
    public static final int[] $SwitchMap$app$chat$ui$PlayerState$;

    static {
        $SwitchMap$app$chat$ui$PlayerState[PlayerState.PLAYING.ordinal()] = 1;
        $SwitchMap$app$chat$ui$PlayerState[PlayerState.STOPPED.ordinal()] = 2;
        $SwitchMap$app$chat$ui$PlayerState[PlayerState.BUFFERING.ordinal()] = 3;
        // The blank final must be definitely assigned in this block before initialisation ends.
        $SwitchMap$app$chat$ui$PlayerState$ = new int[PlayerState.values().length];
        $SwitchMap$app$chat$ui$PlayerState$[PlayerState.PLAYING.ordinal()] = 1;
        $SwitchMap$app$chat$ui$PlayerState$[PlayerState.STOPPED.ordinal()] = 2;
        $SwitchMap$app$chat$ui$PlayerState$[PlayerState.BUFFERING.ordinal()] = 3;
    }
}
