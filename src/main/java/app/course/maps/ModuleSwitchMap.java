/*
 * Maps each ModuleType and Screen constant's ordinal to a small case number so a switch can branch
 * on an int. Constants not assigned here keep the array default of 0. Both tables are filled once,
 * when the class is first initialized.
 */
package app.course.maps;

import com.talveren.app.domain.entities.course.ModuleType;

import app.core.Screen;

/**
 * Ordinal-to-case tables for switches over {@link ModuleType} and {@link Screen}.
 */
public final class ModuleSwitchMap {
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$ModuleType = new int[ModuleType.values().length];
  /**
   * Declared without an initializer, so the static block assigns it after the ModuleType table.
   * Only PRACTICE gets a nonzero entry.
   */
  public static final int[] $SwitchMap$app$navigation$Screen;

  static {
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.GRAMMAR.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.CONVERSATION.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.PHONICS.ordinal()] = 3;
    $SwitchMap$com$talveren$app$domain$entities$course$ModuleType[ModuleType.VOCABULARY.ordinal()] = 4;
    $SwitchMap$app$navigation$Screen = new int[Screen.values().length];
    $SwitchMap$app$navigation$Screen[Screen.PRACTICE.ordinal()] = 1;
  }
}
