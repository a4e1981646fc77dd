/*
 * Builds four int tables indexed by QuizSessionType ordinals, each giving constants the case
 * numbers a switch branches on. The static block fills them in order, once, at class
 * initialization. The numbering differs from table to table: PRACTICE is 4 in the first two tables
 * but 3 in the last two, and NONE is 7 in the first table but 5 in the second and fourth. A number
 * therefore only means something next to the table it came from.
 */
package app.result.observers;

import com.talveren.app.domain.entities.quiz.QuizSessionType;

// Maps enum ordinals to the case labels used by switch statements.
public final class QuizSessionSwitchMap {
    /**
     * Numbers seven constants 1 to 7 in this order: GRAMMAR_LESSON, GRAMMAR_UNIT_TEST,
     * CONVERSATION_LESSON, PRACTICE, COURSE_FINISHED, DIAGNOSTIC_TEST and NONE.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType = new int[QuizSessionType.values().length];
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$;

    static {
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.PRACTICE.ordinal()] = 4;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.COURSE_FINISHED.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.NONE.ordinal()] = 7;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.PRACTICE.ordinal()] = 4;
        // Here NONE takes 5, and COURSE_FINISHED and DIAGNOSTIC_TEST shift to 6 and 7, whereas the
        // first table gives 5, 6 and 7 to COURSE_FINISHED, DIAGNOSTIC_TEST and NONE.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
        // Covers only GRAMMAR_LESSON, GRAMMAR_UNIT_TEST, PRACTICE and CONVERSATION_LESSON, as 1 to
        // 4. A lookup for NONE, COURSE_FINISHED or DIAGNOSTIC_TEST reads 0 and matches no numbered
        // case.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        // Numbers the same seven constants as the second table, but PRACTICE and
        // CONVERSATION_LESSON trade places as 3 and 4, so a lookup for PRACTICE yields 3 here and
        // 4 in the second table.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
    }
}
