/*
 * Binds wallet transaction history to RecyclerView rows. New lists arrive through setTransactions,
 * which redraws every row, and onBindViewHolder picks each row's icon, amount text and color from
 * the payment status, currency and coin status. Successful coin or free purchases show a signed
 * coin amount. Successful INR purchases show prices or purchased coins, and failed payments show a
 * zero price in red. Rows are inflated from item_wallet, and their views are cached in
 * TransactionViewHolder.
 */
package app.transaction.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import app.util.DateFormatter
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.transaction.TransactionEntity
import com.talveren.app.premium.R

class TransactionAdapter(transactionData: ArrayList<TransactionEntity>) :
    RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {
    /**
     * Held by reference, not copied, so the caller's list and this adapter share one ArrayList
     * until setTransactions swaps it.
     */
    private var transactions: ArrayList<TransactionEntity> = transactionData

    /**
     * Swaps in a whole new list and redraws all rows, since no per-item change is reported.
     */
    fun setTransactions(value: ArrayList<TransactionEntity>) {
        transactions = value
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = transactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        inflateItemView(parent)

    fun inflateItemView(parent: ViewGroup): TransactionViewHolder {
        return TransactionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_wallet,
                parent,
                false
            )
        )
    }

    /**
     * Using the position as the view type gives each row its own type, so a recycled holder only
     * comes back for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val element: TransactionEntity = transactions[position]
        // Purchased coin count as text, used by the INR branches, where a null value is shown as
        // "null".
        val coins: String? = element.purchasedItem?.purchaseData?.coins
        holder.heading.text = element.purchasedItem?.purchaseData?.title?.trim()
        holder.description.text = element.purchasedItem?.purchaseData?.subtitle?.trim()
        // The timestamp is passed as trimmed text to DateFormatter with the "dd-MM-yyyy" pattern.
        holder.date.text =
            DateFormatter.format(element.timestamp.toString().trim(), "dd-MM-yyyy")

        // Status is compared by its text, and any status other than SUCCESS or FAILURE leaves the
        // icon and coins views as inflated or last bound.
        if (element.paymentStatus.toString() == "SUCCESS") {
            // Coin and free purchases share one layout, and a missing purchasedItem or currency
            // matches neither this branch nor the INR branch.
            if (element.purchasedItem?.purchaseData?.currency == "COINS" || element.purchasedItem?.purchaseData?.currency == "FREE") {
               // Each matched status returns early, so the deduction fallback below runs only for
               // other statuses; for example, ADDED with amount 50 shows "+50" in green with a
               // plus icon.
               when (element.coinsTransactionStatus) {
                    CoinsTransactionStatus.ADDED -> {
                        holder.statusIcon.setImageResource(R.drawable.ic_green_plus_icon)
                        holder.coins.text = "+" + element.amount.toString()
                        holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greenDark))
                        return
                    }
                    CoinsTransactionStatus.DEDUCTED -> {
                        holder.statusIcon.setImageResource(R.drawable.ic_orange_minus)
                        holder.coins.text = "-" + element.amount.toString()
                        holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.goldenLight))
                        return
                    }
                    // UNKNOWN shows the word FREE instead of any amount.
                    CoinsTransactionStatus.UNKNOWN ->  {
                        holder.statusIcon.setImageResource(R.drawable.ic_conversations_lesson_finished)
                        holder.coins.text = "FREE"
                        holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greenDark))
                        return
                    }
                    else -> {}
                }
                // Fallback for statuses not matched above, rendered the same as DEDUCTED.
                holder.statusIcon.setImageResource(R.drawable.ic_orange_minus)
                holder.coins.text = "-" + element.amount.toString()
                holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.goldenLight))
            } else if (element.purchasedItem?.purchaseData?.currency == "INR") {
                when (element.coinsTransactionStatus) {
                    CoinsTransactionStatus.ADDED -> {
                        holder.statusIcon.setImageResource(R.drawable.ic_conversations_lesson_finished)
                        holder.price.text = ""
                        // The heading appends a price: purchaseData.amount when amount equals
                        // coinsAmount (say both are 100), otherwise the transaction's own amount
                        // (amount 80 with coinsAmount 100 shows 80).
                        if (element.amount == element.coinsAmount) {
                            holder.heading.text =
                                "${
                                    element.purchasedItem?.purchaseData?.title?.trim()
                                } ${
                                    holder.itemView.context.getString(
                                            R.string.shop_price,
                                            element.purchasedItem?.purchaseData?.amount.toString()
                                                .trim()
                                        )
                                }"
                        } else {
                            holder.heading.text =
                                "${
                                    element.purchasedItem?.purchaseData?.title?.trim()
                                } ${
                                    holder.itemView.context.getString(
                                            R.string.shop_price,
                                            element.amount.toString().trim()
                                        )
                                }"
                        }
                        holder.coins.text = "+" + coins
                        holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greenDark))
                    }
                    CoinsTransactionStatus.DEDUCTED -> {
                        // Courses show the deducted amount as a price and hide the coin icon,
                        // keeping the text color unchanged; other shop items show the purchased
                        // coin count in gold.
                        if (element.purchasedItem?.purchaseData?.shopType == ShopItemType.COURSE) {
                            holder.statusIcon.setImageResource(R.drawable.ic_orange_minus)
                            holder.coins.text =
                                "- ${
                                    holder.itemView.context
                                        .getString(
                                            R.string.shop_price,
                                            element.amount.toString().trim()
                                        )
                                    }"
                            holder.coinsIcon.visibility = View.GONE
                        } else {
                            holder.statusIcon.setImageResource(R.drawable.ic_orange_minus)
                            holder.coins.text = "-" + coins
                            holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.goldenLight))
                        }

                    }
                    // UNKNOWN leaves the icon and coins text untouched.
                    CoinsTransactionStatus.UNKNOWN -> {
                        return
                    }
                    else ->{
                        // Any other status shows the amount as a green price with the
                        // lesson-finished icon.
                        holder.statusIcon.setImageResource(R.drawable.ic_conversations_lesson_finished)
                        holder.coins.text = holder.itemView.context.getString(
                                R.string.shop_price,
                                element.amount.toString().trim()
                            )
                        holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.greenDark))
                    }
                }
            }
        } else if (element.paymentStatus.toString() == "FAILURE") {
            // A failed payment shows a zero price in red, whatever its currency or coin status.
            holder.statusIcon.setImageResource(R.drawable.ic_cancel_round)
            holder.coins.text = holder.itemView.context.getString(R.string.shop_price, "0")
            holder.coins.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.darkRed))
        }

    }

    /**
     * Looks up each row view once per inflation, so binding only sets values.
     */
    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val heading: TextView = itemView.findViewById(ViewIds.walletHeading)
        val description: TextView = itemView.findViewById(ViewIds.walletDescription)
        val coins: TextView = itemView.findViewById(ViewIds.txvCoins)
        val price: TextView = itemView.findViewById(ViewIds.txvViewPrice)
        val date: TextView = itemView.findViewById(ViewIds.textViewDate)
        val statusIcon: ImageView = itemView.findViewById(ViewIds.imageSuccesFailure)
        val coinsIcon: ImageView = itemView.findViewById(ViewIds.imageCoins)
    }
}
