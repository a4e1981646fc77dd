/*
 * Builds one table from QuestionType ordinal to a case number from 1 through 11, filled once in
 * the static block when the class is initialized. A switch reads the entry at type.ordinal() and
 * branches on the result.
 */
package app.exercise;

import com.talveren.app.domain.entities.course.QuestionType;

/**
 * Ordinal-to-case table for switches over {@link QuestionType}.
 */
public final class QuestionTypeSwitchMap {
  /**
   * Its length equals the number of QuestionType constants, so indexing by any ordinal stays in
   * bounds. A constant missing from the block below reads 0.
   */
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$course$QuestionType = new int[QuestionType.values().length];

  static {
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.MCQ.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.SEQ.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.MTF.ordinal()] = 3;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.TF.ordinal()] = 4;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.FIB.ordinal()] = 5;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.LC.ordinal()] = 6;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.GLC.ordinal()] = 7;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.CVC.ordinal()] = 8;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.LCC.ordinal()] = 9;
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.SPK.ordinal()] = 10;
    // UNDEFINED has its own case, 11, so a switch can give it an explicit branch instead of the 0
    // default.
    $SwitchMap$com$talveren$app$domain$entities$course$QuestionType[QuestionType.UNDEFINED.ordinal()] = 11;
  }
}
