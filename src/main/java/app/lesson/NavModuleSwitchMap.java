/*
 * Holds four ordinal-indexed tables for switches. The first numbers four ModuleType constants, the
 * Screen table sets only RESULT, and two further ModuleType tables set only GRAMMAR and
 * CONVERSATION. The static block fills them in declaration order when the class first loads.
 */
package app.lesson;

import com.talveren.app.domain.entities.course.ModuleType;

import app.core.Screen;

/**
 * Ordinal-to-case tables for switches over {@link ModuleType} and {@link Screen}.
 */
public final class NavModuleSwitchMap {
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType = new int[ModuleType.values().length];
  public static final int[] $SwitchMap$app$navigation$Screen;
  /**
   * Separate from the first table and sets only two module types, so PHONICS and VOCABULARY read 0
   * here.
   */
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$;
  /**
   * A distinct array object with the same two entries as the table above.
   */
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$;

  static {
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.GRAMMAR.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.CONVERSATION.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.PHONICS.ordinal()] = 3;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.VOCABULARY.ordinal()] = 4;
    $SwitchMap$app$navigation$Screen = new int[Screen.values().length];
    // Only RESULT is nonzero, and every other screen maps to 0.
    $SwitchMap$app$navigation$Screen[Screen.RESULT.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$ = new int[ModuleType.values().length];
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$[ModuleType.GRAMMAR.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$[ModuleType.CONVERSATION.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$ = new int[ModuleType.values().length];
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.GRAMMAR.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType$$[ModuleType.CONVERSATION.ordinal()] = 2;
  }
}
