/*
 * Casts each emission to a nullable list of RedeemOperatorEntity and uses only its first entry:
 * its category goes to the activity and its items replace the adapter's rows. A null or empty list
 * sets category to null and leaves the rows unchanged.
 */
package app.taltelix.ui

import androidx.lifecycle.Observer
import app.logging.Logger
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.presentation.taltelix.TalteLixActivity

class OperatorListObserver<T>(private val activity: TalteLixActivity) : Observer<T> {
    override fun onChanged(data: T) {
        val value = data as List<RedeemOperatorEntity>?
        Logger.log("Redeem Operator List $value")
        activity.category = value?.firstOrNull()?.category
        value?.firstOrNull()?.items?.let {activity.operatorAdapter.items = it }
    }
}
