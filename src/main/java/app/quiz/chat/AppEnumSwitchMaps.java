/*
 * Builds ten int tables, each indexed by an enum constant's ordinal(), that turn a
 * QuizSessionType, ModuleType, chat action or AdType into a small case number for code that
 * switches on those enums. All ten are filled once, in the static initializer, when the class is
 * first used, so reading any one field runs the whole block. A slot left unset reads 0, which a
 * switch reading the table can treat as its default. Case numbers belong to each table alone, so
 * one constant can carry different numbers in different tables.
 */
package app.quiz.chat;

import com.talveren.app.domain.entities.AdType;
import com.talveren.app.domain.entities.course.ModuleType;
import com.talveren.app.domain.entities.quiz.QuizSessionType;

/**
 * Ordinal lookup tables for switches over the app's enums.
 */
public final class AppEnumSwitchMaps {
    /**
     * Sized from values().length when the class initialises, so every ordinal of QuizSessionType
     * has a slot. A constant not listed below, including one added to the enum later, reads 0.
     * Seven constants are mapped, with NONE at 5 between CONVERSATION_LESSON and COURSE_FINISHED.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType = new int[QuizSessionType.values().length];
    /**
     * This field and the other QuizSessionType, ModuleType, action and AdType tables have no
     * initializer here. Each is created and filled in the static block below, and final requires
     * that assignment to happen exactly once there.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$;
    /**
     * Of the three ModuleType tables, the first and third map all four listed modules to 1 to 4,
     * while the second maps only GRAMMAR.
     */
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$;
    public static final int[] $SwitchMap$app$quiz$chat$QuizChatAction;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$;
    public static final int[] $SwitchMap$com$talveren$app$domain$entities$AdType;

    static {
        // Example: a switch given QuizSessionType.PRACTICE reads this table at PRACTICE.ordinal()
        // and gets 3. This holds whatever position PRACTICE has in the enum, because ordinal() is
        // read at run time rather than fixed here.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
        // Same seven numbers as the first table. The tables are separate arrays, so writing to one
        // does not change the others.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.NONE.ordinal()] = 5;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.COURSE_FINISHED.ordinal()] = 6;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$[QuizSessionType.DIAGNOSTIC_TEST.ordinal()] = 7;
        // Lists only three session types, and CONVERSATION_LESSON gets 3 here rather than the 4 it
        // has elsewhere. PRACTICE, NONE, COURSE_FINISHED and DIAGNOSTIC_TEST read 0 in this table.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType = new int[ModuleType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.GRAMMAR.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.CONVERSATION.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.PHONICS.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.VOCABULARY.ordinal()] = 4;
        // Only GRAMMAR is set, so CONVERSATION, PHONICS, VOCABULARY and any other ModuleType read
        // 0 in this table.
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$ = new int[ModuleType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$[ModuleType.GRAMMAR.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$ = new int[ModuleType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.GRAMMAR.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.CONVERSATION.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.PHONICS.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.VOCABULARY.ordinal()] = 4;
        // ActionType (the chat actions) is read here. Its eleven listed actions take cases 1
        // to 11, and any unlisted action reads 0.
        $SwitchMap$app$quiz$chat$QuizChatAction = new int[ActionType.values().length];
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.UPDATE_USER_NAME.ordinal()] = 1;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.GET_NEXT_SESSION.ordinal()] = 2;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.GET_SESSION_RESULT.ordinal()] = 3;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.FINISH_LESSON.ordinal()] = 4;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.FINISH_GRAMMAR_UNIT_TEST.ordinal()] = 5;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.FINISH_PRACTICE.ordinal()] = 6;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.GET_CURRENT_UNIT.ordinal()] = 7;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.INIT_PRACTICE.ordinal()] = 8;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.INIT_UNIT_TEST.ordinal()] = 9;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.INIT_LESSON.ordinal()] = 10;
        $SwitchMap$app$quiz$chat$QuizChatAction[ActionType.FETCH_MORE_CHAT_HISTORY.ordinal()] = 11;
        // Maps GRAMMAR_LESSON, GRAMMAR_UNIT_TEST, PRACTICE and CONVERSATION_LESSON to 1 to 4.
        // NONE, COURSE_FINISHED and DIAGNOSTIC_TEST read 0 here.
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$ = new int[QuizSessionType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$[QuizSessionType.GRAMMAR_LESSON.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$[QuizSessionType.GRAMMAR_UNIT_TEST.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$[QuizSessionType.PRACTICE.ordinal()] = 3;
        $SwitchMap$com$talveren$app$domain$entities$quiz$QuizSessionType$$$$[QuizSessionType.CONVERSATION_LESSON.ordinal()] = 4;
        // Three ad formats are numbered: INTERSTITIAL 1, REWARDED 2 and BANNER 3. Any other AdType
        // reads 0.
        $SwitchMap$com$talveren$app$domain$entities$AdType = new int[AdType.values().length];
        $SwitchMap$com$talveren$app$domain$entities$AdType[AdType.INTERSTITIAL.ordinal()] = 1;
        $SwitchMap$com$talveren$app$domain$entities$AdType[AdType.REWARDED.ordinal()] = 2;
        $SwitchMap$com$talveren$app$domain$entities$AdType[AdType.BANNER.ordinal()] = 3;
    }
}
