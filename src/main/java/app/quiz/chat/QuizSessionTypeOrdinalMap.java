/*
 * Holds one table that maps each QuizSessionType ordinal to a case number, filled once in the
 * static initializer when the class is first used.
 */
package app.quiz.chat;

import com.talveren.app.domain.entities.quiz.QuizSessionType;

/**
 * Ordinal lookup table for switches over {@link QuizSessionType}.
 */
@SuppressWarnings("unused")
public final class QuizSessionTypeOrdinalMap {
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType = new int[QuizSessionType.values().length];

    static {
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        // The numbering differs from QuizSessionTypeSwitchMap: here COURSE_FINISHED is 5,
        // DIAGNOSTIC_TEST is 6 and NONE is 7. A switch must therefore read the table it was
        // written against, and any constant not listed reads 0.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.COURSE_FINISHED.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.NONE.ordinal()] = 7;
    }
}
