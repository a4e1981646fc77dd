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
public final class QuizSessionTypeSwitchMap {
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType = new int[QuizSessionType.values().length];

    static {
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        // NONE takes 5 here, ahead of COURSE_FINISHED and DIAGNOSTIC_TEST, which matches the first
        // table in AppEnumSwitchMaps. An ordinal not set below reads 0.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
    }
}
