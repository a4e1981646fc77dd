/*
 * Handles the redeem response. A null response, or an error field equal to the string "true",
 * shows the payment events dialog and tracks the redeem as "no". Any other response tracks it as
 * "yes", then builds a free, successful coin-deduction transaction and submits it with the typed
 * name and mobile. TransactionObserver then takes over the submit result.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import app.logging.Logger
import app.taltelix.ui.dialogs.PaymentEventsDialog
import com.google.android.material.textfield.TextInputEditText
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.premium.R
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity

class RedeemCoinResponseObserver<T>(private val activity: RedeemCoinPaymentActivity) : Observer<T> {
    override fun onChanged(data: T) {
        val response = data as RedeemCoinResponseEntity?
        if (response == null || response.error == "true") {
            // The dialog is created once and reused on later failures; it is built from talteLix
            // as text, so a null talteLix shows as "null".
            if (RedeemCoinPaymentActivity.getPaymentEvents(activity) == null) {
                Logger.log("COINS  " + activity.talteLix)
                activity.paymentEvents =
                    PaymentEventsDialog(activity, activity.talteLix.toString())
            }
            RedeemCoinPaymentActivity.forwardTrackRedeemCompleted(activity, "no")
            RedeemCoinPaymentActivity.getPaymentEvents(activity)?.show()
        } else {
            RedeemCoinPaymentActivity.forwardTrackRedeemCompleted(activity, "yes")
            // The shop item records the redeem as a MISC reward priced at redeemValue (0 when
            // null) in INR, with talteLix as text and a subtitle formatted from talteLix and
            // redeemValue.
            val shopItem = ShopItem(
                "", "", "", "", "",
                activity.redeemValue?:0,
                "",
                "INR",
                "", "",
                activity.talteLix.toString(),
                activity.getString(R.string.redeem_coin_reward),
                activity.getString(R.string.redeem_coin_reward),
                activity.getString(
                    R.string.redeem_coin_reward_subtitle,
                    activity.talteLix,
                    activity.redeemValue
                ), "", ShopItemType.MISC , null, null
            )
            val newProduct = PurchasedItem("", "", shopItem)
            // Marked FREE and SUCCESS with coins DEDUCTED, timestamped now, and carrying talteLix
            // as given, null included.
            val transactionItem = TransactionItem(
                null, null, null, PaymentMethod.FREE,
                PaymentStatus.SUCCESS,
                null, null, null,
                activity.redeemValue?:0, false,
                newProduct,
                System.currentTimeMillis(),
                CoinsTransactionStatus.DEDUCTED,
                activity.talteLix
            )
            Logger.log("Post Transaction Successful  $transactionItem")
            // Name and mobile are read from the form fields at this moment, not taken from the
            // values checked in redeemSubmit.
            activity.viewModel.submitTransaction(
                transactionItem,
                activity.findViewById<TextInputEditText>(ViewIds.textPayName).text.toString(),
                "",
                activity.findViewById<TextInputEditText>(ViewIds.textPayMobile).text.toString()
            ).observe(activity, TransactionObserver(activity))
        }
    }
}
