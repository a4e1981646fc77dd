/*
 * Maps AutoPlaySetting ordinals to switch case numbers: ON is 1, OFF is 2 and ONLY_ON_WIFI is 3.
 * Any setting not named here maps to 0.
 */
package app.exercise;

import com.talveren.app.domain.entities.AutoPlaySetting;

/**
 * Ordinal-to-case table for switches over {@link AutoPlaySetting}.
 */
public final class AutoPlaySwitchMap {
  /**
   * Sized to the enum's constant count so every ordinal indexes in range.
   */
  public static final int[] $SwitchMap$com$talveren$app$domain$entities$AutoPlaySetting = new int[AutoPlaySetting.values().length];

  static {
    $SwitchMap$com$talveren$app$domain$entities$AutoPlaySetting[AutoPlaySetting.ON.ordinal()] = 1;
    $SwitchMap$com$talveren$app$domain$entities$AutoPlaySetting[AutoPlaySetting.OFF.ordinal()] = 2;
    $SwitchMap$com$talveren$app$domain$entities$AutoPlaySetting[AutoPlaySetting.ONLY_ON_WIFI.ordinal()] = 3;
  }
}
