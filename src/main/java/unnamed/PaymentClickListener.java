/*
 * Handles the clicks on a PaymentActivity's payment screen. Action 0 opens the privacy policy in a
 * Custom Tab, action 1 checks the contact form and starts the chosen payment, and action 2 goes
 * back. For action 1 the name, email and mobile are stored on the activity before any payment path
 * runs. The path is chosen in a fixed order: free item, then full coin payment, then the checked
 * payment radio button.
 */
package unnamed;

import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.eventbus.index.ViewIds;
import app.web.CustomTabsHelper;
import app.web.WebviewFallback;
import app.chat.ViewUtilsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.talveren.app.domain.entities.payment.PaymentMethod;
import com.talveren.app.domain.entities.payment.PaymentStatus;
import com.talveren.app.premium.R;
import com.talveren.app.presentation.payment.PaymentActivity;

public final class PaymentClickListener implements View.OnClickListener {
  public final Object activity;
  public final int action;

  /**
   * action selects the branch in onClick; values outside 0 to 2 throw a NullPointerException on
   * click.
   */
  public PaymentClickListener(int action, Object activity) {
    super();

    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The cast runs before the switch, so even the back action needs activity to be a
    // PaymentActivity.
    PaymentActivity activity = (PaymentActivity) this.activity;
    switch (this.action) {
      case 0:
        CustomTabsIntent intent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorPrimaryDark)).build();
        CustomTabsHelper.openUrl(activity, intent, Uri.parse("https://www.languageapp.example/privacy-policy/"), new WebviewFallback());
        break;
      case 1:
        // Name, email and mobile must be filled in and valid before the selected payment starts
        TextInputEditText textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayName);
        // The name is checked only for non-empty text. The email must also match the email pattern
        // and the mobile must pass isValidPhone. A blank field or a bad format skips to the toast
        // below, while a single space still passes the length test.
        if (String.valueOf(textInputEditText.getText()).length() > 0) {
          textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayEmail);
          if (String.valueOf(textInputEditText.getText()).length() > 0) {
            textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayEmail);
            String email = String.valueOf(textInputEditText.getText());
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
              textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayMobile);
              if (String.valueOf(textInputEditText.getText()).length() > 0) {
                textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayMobile);
                if (ViewUtilsKt.isValidPhone(String.valueOf(textInputEditText.getText()))) {
                  textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayName);
                  // Values are stored only after every check has passed, so a failed attempt
                  // leaves the earlier name, email and mobile untouched.
                  activity.setUserName(String.valueOf(textInputEditText.getText()));
                  textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayEmail);
                  activity.setUserEmail(String.valueOf(textInputEditText.getText()));
                  textInputEditText = (TextInputEditText) activity.findViewById(ViewIds.textPayMobile);
                  activity.setUserMobile(String.valueOf(textInputEditText.getText()));
                  Number startSoundId = activity.getStartSoundId();
                  // No sound plays when the activity has no start sound id.
                  if (startSoundId != null) {
                    activity.playSound(startSoundId.intValue());
                  }
                  // A free item finishes at once with FREE, even when a coin payment is also set,
                  // because this test comes first.
                  if (activity.isFree()) {
                    activity.finishWithResult(activity.getSuccessCode(), PaymentMethod.FREE, PaymentStatus.SUCCESS);
                    return;
                  }
                  // A purchase fully covered by coins finishes with COINS and never reads the
                  // radio buttons.
                  if (activity.getPayFullyWithCoins()) {
                    activity.finishWithResult(activity.getSuccessCode(), PaymentMethod.COINS, PaymentStatus.SUCCESS);
                    return;
                  }
                  // The radio buttons are tested in the order card/netbanking, Paytm, PhonePe,
                  // Google Pay, and the first checked one is used.
                  RadioButton radioButton = (RadioButton) activity.findViewById(ViewIds.creditDebitNetbanking);
                  if (radioButton.isChecked()) {
                    // A non-zero rupee value wins over getAmount: rupees 499 sends "499" to
                    // checkout, while rupees 0 falls back to the amount string.
                    if (activity.getRupees() != 0) {
                      String.valueOf(activity.getRupees());
                      activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.RAZORPAY.toString());
                      activity.startRazorpayCheckout(String.valueOf(activity.getRupees()));
                      return;
                    }
                    String amount = activity.getAmount();
                    activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.RAZORPAY.toString());
                    activity.startRazorpayCheckout(activity.getAmount());
                    return;
                  }
                  radioButton = (RadioButton) activity.findViewById(ViewIds.paytm);
                  if (radioButton.isChecked()) {
                    if (activity.getRupees() != 0) {
                      String.valueOf(activity.getRupees());
                      activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.PAYTM.toString());
                      // Paytm orders go through the companion's submitOrder and use the same
                      // amount choice as the checkout branch above.
                      PaymentActivity.Companion.submitOrder(activity, String.valueOf(activity.getRupees()));
                      return;
                    }
                    String amount = activity.getAmount();
                    activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.PAYTM.toString());
                    PaymentActivity.Companion.submitOrder(activity, activity.getAmount());
                    return;
                  }
                  radioButton = (RadioButton) activity.findViewById(ViewIds.phonePe);
                  if (radioButton.isChecked()) {
                    String amount = activity.getAmount();
                    activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.PHONEPE.toString());
                    return;
                  }
                  radioButton = (RadioButton) activity.findViewById(ViewIds.googlePay);
                  if (radioButton.isChecked()) {
                    String amount = activity.getAmount();
                    activity.trackPaymentInitiated(activity.getItemName(), PaymentMethod.GOOGLEPAY.toString());
                  }
                  // With valid fields but no payment option checked, the click ends here and shows
                  // no message.
                  return;
                }
              }
            }
          }
        }
        // Reached when any field is empty or fails its format check; the same message covers every
        // case.
        Toast makeText = Toast.makeText(activity, activity.getString(R.string.empty_field), Toast.LENGTH_SHORT);
        makeText.show();
        break;
      case 2:
        activity.onBackPressed();
        break;
      default:
        throw null;
    }
  }
}
