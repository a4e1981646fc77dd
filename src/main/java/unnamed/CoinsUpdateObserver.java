/*
 * Observes the updated coin balance during a payment and then finishes the PaymentActivity held in
 * a CoinsUpdateHolder with a SUCCESS result. The holder's transaction item is mapped to its
 * presentation form through the activity's mapper, and the stored user email, mobile and name are
 * passed along with it. Both action indexes run the same steps.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.talveren.app.domain.entities.payment.PaymentStatus;
import com.talveren.app.presentation.model.TransactionItemPresentation;
import com.talveren.app.presentation.payment.PaymentActivity;
import timber.log.Timber;

public final class CoinsUpdateObserver<T> implements Observer {
  public final Object holder;
  public final int action;

  /**
   * coinsUpdateHolder must be a PaymentActivity.CoinsUpdateHolder; an action other than 0 or 1
   * makes every update throw a NullPointerException.
   */
  public CoinsUpdateObserver(int i, Object coinsUpdateHolder) {
    super();

    action = i;
    holder = coinsUpdateHolder;
  }

  @Override
  public final void onChanged(Object object) {
    switch (action) {
      case 0:
        // The coin count is only logged, and a null value prints as null; the result is SUCCESS
        // whatever the number.
        Timber.d("Updated Coins " + (Integer) object, new Object[0]);
        PaymentActivity.CoinsUpdateHolder holder = (PaymentActivity.CoinsUpdateHolder) this.holder;
        PaymentActivity activity = holder.activity;
        TransactionItemPresentation transactionItemPresentation = activity.getMapper().toTransactionItemPresentation(holder.transactionItem);
        PaymentStatus status = PaymentStatus.SUCCESS;
        PaymentActivity paymentActivity = holder.activity;
        activity.setResultAndFinish(transactionItemPresentation, status, paymentActivity.getUserEmail(), paymentActivity.getUserMobile(), paymentActivity.getUserName());
        break;
      case 1:
        Timber.d("Updated Coins " + (Integer) object, new Object[0]);
        holder = (PaymentActivity.CoinsUpdateHolder) this.holder;
        PaymentActivity activity2 = holder.activity;
        TransactionItemPresentation transactionItemPresentation2 = activity2.getMapper().toTransactionItemPresentation(holder.transactionItem);
        PaymentStatus status2 = PaymentStatus.SUCCESS;
        PaymentActivity paymentActivity2 = holder.activity;
        activity2.setResultAndFinish(transactionItemPresentation2, status2, paymentActivity2.getUserEmail(), paymentActivity2.getUserMobile(), paymentActivity2.getUserName());
        break;
      default:
        throw null;
    }
  }
}
