/*
 * Observes a Boolean purchase outcome for a ShopItemDetailsActivity and shows a success or failure
 * payment dialog, each built from the activity's purchased item and its amount as text. The action
 * index chosen at construction picks the branch. Action 1 logs the value first; otherwise the two
 * branches show the same dialogs.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.payment.dialog.PaymentFailureDialog;
import app.payment.dialog.PaymentSuccessDialog;
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AdFreeObserver<T> implements Observer {
  public final Object activity;
  public final int action;

  /**
   * i selects the branch in onChanged and must be 0 or 1; any other value makes every update throw
   * a NullPointerException.
   */
  public AdFreeObserver(int i, Object shopItemDetailsActivity) {
    super();

    action = i;
    activity = shopItemDetailsActivity;
  }

  @Override
  public final void onChanged(Object object) {
    switch (action) {
      case 0:
        // Only an exact true counts as success; false or null shows the failure dialog, which also
        // receives the session time.
        if (Intrinsics.areEqual((Boolean) object, Boolean.valueOf(true))) {
          ShopItemDetailsActivity activity = (ShopItemDetailsActivity) this.activity;
          new PaymentSuccessDialog(activity, String.valueOf(activity.getPurchasedItem().getAmount()), activity.isFree(), activity.getPurchasedItem()).show();
          return;
        }
        ShopItemDetailsActivity activity = (ShopItemDetailsActivity) this.activity;
        new PaymentFailureDialog(activity, String.valueOf(activity.getPurchasedItem().getAmount()), activity.getPurchasedItem(), activity.getSessionTime()).show();
        break;
      case 1:
        Boolean purchase = (Boolean) object;
        Timber.d("Ad Free Purchase :" + purchase, new Object[0]);
        activity = (ShopItemDetailsActivity) this.activity;
        if (Intrinsics.areEqual(purchase, Boolean.valueOf(true))) {
          new PaymentSuccessDialog(activity, String.valueOf(activity.getPurchasedItem().getAmount()), activity.isFree(), activity.getPurchasedItem()).show();
        } else {
          new PaymentFailureDialog(activity, String.valueOf(activity.getPurchasedItem().getAmount()), activity.getPurchasedItem(), activity.getSessionTime()).show();
        }
        return;
      default:
        throw null;
    }
  }
}
