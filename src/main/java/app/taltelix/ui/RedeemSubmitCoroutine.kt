/*
 * Checks the redeem form and either sends a redeem request through the view model or shows a short
 * empty-field toast. The request bundles the activity's category, the mobile number as a Long,
 * operatorId, redeemValue and talteLix.
 */
package app.taltelix.ui

import android.widget.Toast
import app.eventbus.index.ViewIds
import app.logging.Logger
import com.google.android.material.textfield.TextInputEditText
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.premium.R
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity

fun RedeemCoinPaymentActivity.redeemSubmit() {
    val length = findViewById<TextInputEditText>(ViewIds.textPayName).text.toString().length
    // All three checks must pass: a non-empty name, a non-empty mobile and isValidMobile on the
    // mobile text. Failing any one shows the toast and sends nothing.
    if (length > 0 && findViewById<TextInputEditText>(
            ViewIds.textPayMobile
        ).text.toString().isNotEmpty() && this@redeemSubmit.isValidMobile(
            findViewById<TextInputEditText>(ViewIds.textPayMobile).text.toString()
        )
    ) {
        // toLong throws NumberFormatException on text that isn't a whole number in Long range, so
        // only text that parses gets past this line.
        val newStr: Long = findViewById<TextInputEditText>(ViewIds.textPayMobile).text.toString()
            .toLong()
        Logger.log("String new $newStr")
        trackRedeemInitiated()
        // A null talteLix is sent as -1.
        viewModel.requestRedeem(
            RedeemCoinRequestEntity(
                category, newStr, operatorId,
                redeemValue,
                null,
                talteLix?:-1
            )
        )
    } else Toast.makeText(
        this@redeemSubmit,
        this@redeemSubmit.getString(R.string.empty_field),
        Toast.LENGTH_SHORT
    ).show()
}
