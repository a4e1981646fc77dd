/*
 * Binds operator rows whose radio buttons are built at bind time from each operator's category
 * list. A check in any row unchecks the earlier one through the shared selectedButton, so at most
 * one package across the list stays selected. The checked button then posts the operator with its
 * label when clicked.
 */
package app.taltelix.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.launchOnClick
import app.chat.loadImage
import app.eventbus.index.ViewIds
import app.events.LaunchTalteLixData
import app.logging.Logger
import com.talveren.app.domain.entities.talteLix.OperatorItemEntity
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

/**
 * One row per operator, with one radio button per package. Checking a package makes its button
 * post LaunchTalteLixData when clicked.
 */
class OperatorAdapter : RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder>() {

    var items: List<OperatorItemEntity> = listOf()
        set(value) {
            field = value
            // Any assignment redraws the whole list; there are no per-item change notifications.
            notifyDataSetChanged()
        }

    /**
     * Shared across all rows, so checking a package in one row clears the one checked earlier in
     * another row.
     */
    private var selectedButton: RadioButton? = null

    /**
     * Coins of the checked package, or null when its index falls outside the operator's category
     * list; only used for logging.
     */
    private var selectedCoins: Int ?= null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OperatorViewHolder {
        return OperatorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_redeem_operator_details,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: OperatorViewHolder, position: Int) {
        val data = items[position]
        Logger.log("Data : operator $data")

        data.image?.let { holder.imageView.loadImage(it, R.drawable.ic_error_image) }

        // Ids per row start at 100 * (position + 1): row 2 gets 300, 301, 302, so in the listener
        // checkedId 302 gives packageIndex 302 - 300 = 2, the third package.
        var radioId = 100 * (position + 1)
        val packages = items[position].category ?: emptyList()

        // Clearing first stops a rebound holder from keeping the buttons of an earlier bind.
        holder.radioGroup.removeAllViews()
        for (pack in packages) {
            val radioButton = RadioButton(holder.radioGroup.context)
            radioButton.id = radioId++;
            radioButton.text = radioButton.context.getString(
                R.string.radio_redeem_text,
                pack.value, pack.coins
            )
            radioButton.textSize = 16F
            radioButton.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            holder.radioGroup.addView(radioButton)
        }

        // The listener closes over this bind's position and reads items[position] at check time; a
        // null category gives a null selectedCoins.
        holder.radioGroup.setOnCheckedChangeListener { group, checkedId ->

            val checkedRadioButton = group.findViewById<View>(checkedId) as RadioButton
            // Radio ids were assigned as 100 * (position + 1) + package index
            val packageIndex = checkedId - 100 * (position + 1)
            selectedButton?.isChecked = false // Uncheck the previously selected button
            selectedButton = checkedRadioButton
            selectedCoins =  items[position].category?.getOrNull(packageIndex)?.coins

            // Posting waits for a click on the checked button; the event carries the operator and
            // the button's displayed text, not the package entity.
            selectedButton?.launchOnClick {
                EventBus.getDefault().post(LaunchTalteLixData(items[position],checkedRadioButton.text.toString()))
                    Logger.log( "Operator Package ${checkedRadioButton.text}, " +
                            "$selectedCoins" +
                            "  Redeem Operator Data ${items[position]}")
            }
            Logger.log(
                "Operator Package ${packages.getOrNull(packageIndex)?.coins}  ${checkedRadioButton.text} "
            )
        }
    }

    class OperatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(ViewIds.imageOperator)
        val radioGroup: RadioGroup = itemView.findViewById(ViewIds.optionRadioGroup)
    }
}
