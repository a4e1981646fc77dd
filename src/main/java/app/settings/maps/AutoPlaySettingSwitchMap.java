/*
 * Maps AutoPlaySetting ordinals to case numbers, ON 1, OFF 2 and ONLY_ON_WIFI 3; any constant not
 * listed reads 0.
 */
package app.settings.maps;

import com.talveren.app.domain.entities.AutoPlaySetting;

/* Compiler-generated from enum ordinal switches. */
public final class AutoPlaySettingSwitchMap {
    public static final int[] MAP = new int[AutoPlaySetting.values().length];

    static {
        MAP[AutoPlaySetting.ON.ordinal()] = 1;
        MAP[AutoPlaySetting.OFF.ordinal()] = 2;
        MAP[AutoPlaySetting.ONLY_ON_WIFI.ordinal()] = 3;
    }
}
