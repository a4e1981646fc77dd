/*
 * Holds one table from ModuleType ordinal to case number, with GRAMMAR through VOCABULARY numbered
 * 1 to 4, so switches can branch on ints. Any constant not named below reads as 0.
 */
package app.course.maps;

import com.talveren.app.domain.entities.course.ModuleType;

/**
 * Ordinal-to-case table for switches over {@link ModuleType}.
 */
public final class ModuleTypeSwitchMap {
  /**
   * Sized from values().length so every ordinal is a valid index, and any constant left out of the
   * block below maps to 0.
   */
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType = new int[ModuleType.values().length];

  static {
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.GRAMMAR.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.CONVERSATION.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.PHONICS.ordinal()] = 3;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.VOCABULARY.ordinal()] = 4;
  }
}
