package app.result.observers;

import com.talveren.app.domain.entities.quiz.QuizSessionType;

// Maps enum ordinals to the case labels used by switch statements.
public final class QuizResultSwitchMap {
    /**
     * Only PRACTICE (1) and COURSE_FINISHED (2) are labelled. Every other QuizSessionType reads 0,
     * matching no case.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType = new int[QuizSessionType.values().length];

    static {
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.PRACTICE.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.COURSE_FINISHED.ordinal()] = 2;
    }
}
