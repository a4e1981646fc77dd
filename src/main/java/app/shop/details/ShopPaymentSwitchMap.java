/*
 * Four lookup tables turn enum ordinals into switch case numbers: three over ShopItemType and one
 * over PaymentStatus. Each array is sized by its own enum's constant count, so PAYMENT_STATUS_MAP
 * must be indexed only with PaymentStatus ordinals. All four are filled once in the static
 * initializer, and unlisted constants keep 0.
 */
package app.shop.details;

import com.talveren.app.domain.entities.payment.PaymentStatus;
import com.talveren.app.domain.entities.shop.ShopItemType;

/* Compiler-generated from enum ordinal switches. */
public final class ShopPaymentSwitchMap {
    public static final int[] MAP = new int[ShopItemType.values().length];
    public static final int[] SECOND_MAP;
    public static final int[] PAYMENT_STATUS_MAP;
    public static final int[] THIRD_MAP;

    static {
        MAP[ShopItemType.CHAT_SESSION.ordinal()] = 1;
        MAP[ShopItemType.CALL_SESSION.ordinal()] = 2;
        MAP[ShopItemType.COINS.ordinal()] = 3;
        MAP[ShopItemType.AD_FREE.ordinal()] = 4;
        MAP[ShopItemType.CERTIFICATE.ordinal()] = 5;
        MAP[ShopItemType.COURSE.ordinal()] = 6;
        MAP[ShopItemType.MISC.ordinal()] = 7;
        // SECOND_MAP covers the same seven item types as MAP in another order; AD_FREE is 1 here
        // but 4 in MAP.
        SECOND_MAP = new int[ShopItemType.values().length];
        SECOND_MAP[ShopItemType.AD_FREE.ordinal()] = 1;
        SECOND_MAP[ShopItemType.CALL_SESSION.ordinal()] = 2;
        SECOND_MAP[ShopItemType.CHAT_SESSION.ordinal()] = 3;
        SECOND_MAP[ShopItemType.COINS.ordinal()] = 4;
        SECOND_MAP[ShopItemType.CERTIFICATE.ordinal()] = 5;
        SECOND_MAP[ShopItemType.COURSE.ordinal()] = 6;
        SECOND_MAP[ShopItemType.MISC.ordinal()] = 7;
        // Numbers the payment outcomes SUCCESS 1, FAILURE 2 and PENDING 3.
        PAYMENT_STATUS_MAP = new int[PaymentStatus.values().length];
        PAYMENT_STATUS_MAP[PaymentStatus.SUCCESS.ordinal()] = 1;
        PAYMENT_STATUS_MAP[PaymentStatus.FAILURE.ordinal()] = 2;
        PAYMENT_STATUS_MAP[PaymentStatus.PENDING.ordinal()] = 3;
        // THIRD_MAP lists only the two session types, so COINS and every other item type read 0.
        THIRD_MAP = new int[ShopItemType.values().length];
        THIRD_MAP[ShopItemType.CHAT_SESSION.ordinal()] = 1;
        THIRD_MAP[ShopItemType.CALL_SESSION.ordinal()] = 2;
    }
}
