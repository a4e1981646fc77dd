/*
 * Maps QuizSessionType ordinals to switch case numbers: GRAMMAR_LESSON 1, GRAMMAR_UNIT_TEST 2,
 * PRACTICE 3 and CONVERSATION_LESSON 4. The array has one slot per constant, and unlisted types
 * read 0.
 */
package app.navigation.maps;

import com.talveren.app.domain.entities.quiz.QuizSessionType;

/* Compiler-generated from enum ordinal switches. */
public final class QuizSessionTypeMap {
    public static final int[] MAP = new int[QuizSessionType.values().length];

    static {
        MAP[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        MAP[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        MAP[QuizSessionType.PRACTICE.ordinal()] = 3;
        MAP[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
    }
}
