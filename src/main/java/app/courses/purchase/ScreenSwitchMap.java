/*
 * Builds three ordinal-indexed tables for switches: one for Screen with five navigation targets,
 * one for PaymentStatus, and a second Screen table with its own numbering. All are filled in the
 * static block in declaration order, and unlisted constants read as 0.
 */
package app.courses.purchase;

import com.talveren.app.domain.entities.payment.PaymentStatus;

import app.core.Screen;

/**
 * Ordinal-to-case tables for switches over {@link Screen} and {@link PaymentStatus}.
 */
public final class ScreenSwitchMap {
  public static final int[] $SwitchMap$app$navigation$Screen = new int[Screen.values().length];
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$payment$PaymentStatus;
  /**
   * Indexes the same enum as the first Screen table but is numbered independently, so DASHBOARD is
   * 2 here and 1 there. A caller must index the table that matches its own switch.
   */
  public static final int[] $SwitchMap$app$navigation$Screen$;

  static {
    $SwitchMap$app$navigation$Screen[Screen.DASHBOARD.ordinal()] = 1;
    $SwitchMap$app$navigation$Screen[Screen.COURSE_LIST.ordinal()] = 2;
    $SwitchMap$app$navigation$Screen[Screen.MY_COURSE.ordinal()] = 3;
    $SwitchMap$app$navigation$Screen[Screen.LOGIN.ordinal()] = 4;
    $SwitchMap$app$navigation$Screen[Screen.SPLASH.ordinal()] = 5;
    // Assigned here rather than at declaration, and as a static final it must be set exactly once
    // within this block.
    $SwitchMap$com$talveren$app$domain$entities$payment$PaymentStatus = new int[PaymentStatus.values().length];
    // SUCCESS, FAILURE and PENDING become cases 1, 2 and 3, and any other status maps to 0.
    $SwitchMap$com$talveren$app$domain$entities$payment$PaymentStatus[PaymentStatus.SUCCESS.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$payment$PaymentStatus[PaymentStatus.FAILURE.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$payment$PaymentStatus[PaymentStatus.PENDING.ordinal()] = 3;
    $SwitchMap$app$navigation$Screen$ = new int[Screen.values().length];
    $SwitchMap$app$navigation$Screen$[Screen.PARENT.ordinal()] = 1;
    $SwitchMap$app$navigation$Screen$[Screen.DASHBOARD.ordinal()] = 2;
    $SwitchMap$app$navigation$Screen$[Screen.FIFI_CHAT.ordinal()] = 3;
  }
}
