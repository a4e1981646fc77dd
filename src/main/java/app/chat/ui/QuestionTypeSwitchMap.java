/*
 * Maps each QuestionType ordinal to a switch case number, filled once at class initialisation: MCQ
 * gives 1, SEQ 2 and FIB 3.
 */
package app.chat.ui;

import com.talveren.app.domain.entities.course.QuestionType;

// Ordinal lookup table for switch statements over QuestionType.
public final class QuestionTypeSwitchMap {
    /**
     * Sized by values().length; any other QuestionType constant reads the default 0.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$QuestionType = new int[QuestionType.values().length];

    static {
        $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.MCQ.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.SEQ.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.FIB.ordinal()] = 3;
    }
}
