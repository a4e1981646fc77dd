/*
 * Maps ShopItemType ordinals to case numbers for CHAT_SESSION 1, CALL_SESSION 2 and COINS 3;
 * AD_FREE, CERTIFICATE, COURSE, MISC and any other type read 0.
 */
package app.shop.details;

import com.talveren.app.domain.entities.shop.ShopItemType;

/* Compiler-generated from enum ordinal switches. */
public final class ShopItemTypeSwitchMap {
    public static final int[] MAP = new int[ShopItemType.values().length];

    static {
        MAP[ShopItemType.CHAT_SESSION.ordinal()] = 1;
        MAP[ShopItemType.CALL_SESSION.ordinal()] = 2;
        MAP[ShopItemType.COINS.ordinal()] = 3;
    }
}
