/*
 * Renders a profile list of rewarded fields as a RecyclerView and reports user actions on them
 * through the default EventBus. setFields swaps in the list and rebinds everything;
 * getItemViewType sorts each field's type into one of four view types; onCreateViewHolder turns
 * that type into a layout and holder; onBindViewHolder fills the holder according to whether the
 * field already has a value. Every holder keeps the field it was last bound to, and its click and
 * editor listeners, set once in init, read that field and post a RewardedFieldUpdateEvent.
 * Text-based fields send the entered value, while the image, social and mobile rows send null.
 */
package app.profile.rewards

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.eventbus.index.ViewIds
import app.chat.inflate
import app.chat.loadImage
import app.chat.onClick
import app.events.RewardedFieldUpdateEvent

import com.github.vipulasri.timelineview.TimelineView
import com.talveren.app.domain.entities.user.RewardedField
import com.talveren.app.domain.entities.user.RewardedFieldType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class RewardedFieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setFields replaces this list; every callback indexes into it by adapter position, so
     * positions are valid only for the list last passed in.
     */
    private var fields: List<RewardedField> = emptyList()

    /**
     * Keeps the given list reference as is and calls notifyDataSetChanged, so every visible row is
     * rebound from the new data.
     */
    fun setFields(fields: List<RewardedField>) {
        this.fields = fields
        Timber.d("List Data ${this.fields}")
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = fields.size

    // View types: 22 text field, 23 image, 24 social account, 25 mobile number
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must list every RewardedFieldType entry; adding an
        // entry to the enum makes this fail to compile until it is mapped here.
        return when (fields[position].type) {
            RewardedFieldType.NAME,
            RewardedFieldType.EMAIL,
            RewardedFieldType.PROFESSION,
            RewardedFieldType.AGE,
            RewardedFieldType.GENDER,
            RewardedFieldType.CITY -> 22

            RewardedFieldType.IMAGE -> 23
            RewardedFieldType.GOOGLE,
            RewardedFieldType.FACEBOOK -> 24

            RewardedFieldType.MOBILE_NUMBER -> 25
        }
    }


    /**
     * Holders are recycled across positions and types of the same view type, so each branch sets
     * the visibility of every view it owns instead of relying on the layout defaults.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FieldViewHolder -> {
                // The holder stores the field so its listeners can later report which field the
                // user acted on.
                val field = fields[position]
                holder.field = field
                holder.fieldNameText.setText(field.fieldName)
                // A null or empty value means the reward is still open. Such rows show the
                // win-coins message and an empty circle marker; filled rows show the awarded
                // message and a tick marker.
                if (field.value.isNullOrEmpty()) {
                    holder.coinsText.visibility = View.VISIBLE
                    // The message is formatted with the fixed argument 5.
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.rewarded_field_win_coins_message,
                        5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.circle_empty
                        )
                    )

                    holder.valueEditText.visibility = View.VISIBLE
                    // Clearing both inputs fires their TextWatchers with empty text, which hides
                    // the update button, so a recycled holder does not show a value typed for
                    // another field.
                    holder.valueEditText.setText("")
                    holder.autoCompleteText.setText("")

                    // AGE and MOBILE_NUMBER get a numeric keyboard, EMAIL and NAME get text
                    // keyboards with email or person-name variations, and every other type gets
                    // plain text.
                    holder.valueEditText.setInputType(
                        when (field.type) {
                            RewardedFieldType.AGE,
                            RewardedFieldType.MOBILE_NUMBER -> InputType.TYPE_CLASS_NUMBER

                            RewardedFieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            RewardedFieldType.NAME -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                            else -> InputType.TYPE_CLASS_TEXT
                        }
                    )
                    holder.fieldValueText.visibility = View.GONE
                    holder.valueEditText.setHint(holder.getHintText(field.type))
                    // The button stays hidden until a TextWatcher or the spinner listener shows it
                    // in response to input.
                    holder.updateButton.visibility = View.GONE

                    // Exactly one input is left visible for the type: the spinner for GENDER, the
                    // auto-complete box for CITY and PROFESSION, and the plain EditText otherwise.
                    if (field.type == RewardedFieldType.GENDER) {
                        holder.valueEditText.visibility = View.GONE
                        holder.spinner.visibility = View.VISIBLE
                        holder.autoCompleteText.visibility = View.GONE

                        val context = holder.itemView.context
                        // These labels must match the strings the update button compares against
                        // when it turns the spinner selection back into MALE or FEMALE.
                        val options = listOf(
                            context.getString(R.string.gender_male),
                            context.getString(R.string.gender_female));
                        // A new ArrayAdapter is built on every bind, and the previous adapter on a
                        // recycled holder is replaced.
                        val adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_spinner_item,
                            options
                        )
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        holder.spinner.adapter = adapter

                    } else if (field.type == RewardedFieldType.CITY) {

                        holder.valueEditText.visibility = View.GONE
                        holder.spinner.visibility = View.GONE
                        holder.autoCompleteText.visibility = View.VISIBLE
                        holder.autoCompleteText.setHint(holder.getHintText(field.type))

                        val context = holder.itemView.context
                        // City suggestions come from the string-array resource list_cities, shown
                        // one per row with simple_list_item_1.
                        val options = context.resources.getStringArray(R.array.list_cities)
                        val adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1,
                            options
                        )
                        holder.autoCompleteText.setAdapter(adapter)
                    } else if (field.type == RewardedFieldType.PROFESSION) {
                        holder.valueEditText.visibility = View.GONE
                        holder.spinner.visibility = View.GONE
                        holder.autoCompleteText.visibility = View.VISIBLE
                        holder.autoCompleteText.setHint(holder.getHintText(field.type))

                        val context = holder.itemView.context
                        val options = context.resources.getStringArray(R.array.list_profession)
                        val adapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_1,
                            options
                        )
                        // With threshold 1, profession suggestions appear after a single typed
                        // character.
                        holder.autoCompleteText.threshold = 1
                        holder.autoCompleteText.setAdapter(adapter)
                    } else {
                        holder.spinner.visibility = View.GONE
                        holder.autoCompleteText.visibility = View.GONE
                        holder.valueEditText.visibility = View.VISIBLE
                    }

                } else {
                    // A filled field is shown read-only: every input is hidden and fieldValueText
                    // shows the stored value.
                    holder.spinner.visibility = View.GONE
                    holder.autoCompleteText.visibility = View.GONE
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.x_coins_awarded,
                        5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_claimed_tick
                        )
                    )
                    holder.valueEditText.visibility = View.GONE
                    holder.fieldValueText.visibility = View.VISIBLE
                    // Stored GENDER values MALE and FEMALE are shown as the localized labels, so
                    // FEMALE displays the gender_female string. Any other gender value, and every
                    // other type, is shown verbatim.
                    holder.fieldValueText.text = when (field.type) {
                        RewardedFieldType.GENDER -> {
                            when (field.value) {
                                "MALE" -> holder.itemView.context.getString(R.string.gender_male)
                                "FEMALE" -> holder.itemView.context.getString(R.string.gender_female)
                                else -> field.value
                            }
                        }
                        else -> field.value
                    }
                    holder.updateButton.visibility = View.GONE
                }
                // Runs for both the empty and the filled branch, so the button label is reset on
                // every bind.
                holder.updateButton.setText(holder.itemView.context.getString(R.string.update))
            }
            is ImageViewHolder -> {
                val field = fields[position]
                holder.field = field;
                holder.fieldNameText.setText(field.fieldName)
                // An image row with no value hides the coin text, shows a default profile drawable
                // and offers upload. A filled row loads field.value into the image and offers to
                // change it.
                if (field.value.isNullOrEmpty()) {

                    holder.coinsText.visibility = View.GONE
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.circle_empty
                        )
                    )

                    // The placeholder is set explicitly so a recycled holder does not keep the
                    // picture from its previous field.
                    holder.imageView.setImageResource(R.drawable.ic_user_profile_pic);
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.uploadButton.setText(
                        holder.itemView.context.getString(
                            R.string.upload_picture
                        )
                    )
                } else {
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.x_coins_awarded,
                        5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_claimed_tick
                        )
                    )

                    holder.imageView.loadImage(field.value)
                    // The button stays visible in both states; only its label changes, and its
                    // click posts the same event either way.
                    holder.uploadButton.visibility = View.VISIBLE
                    holder.uploadButton.setText(
                        holder.itemView.context.getString(
                            R.string.change_picture
                        )
                    )
                }

            }
            is SocialViewHolder -> {
                val field = fields[position]
                holder.field = field
                holder.fieldNameText.text = field.fieldName
                // Picks the provider icon from the field type. Resource id 0 clears the image for
                // any other type.
                if (field.type == RewardedFieldType.FACEBOOK) holder.iconView.setImageResource(R.drawable.ic_facebook)
                else if (field.type == RewardedFieldType.GOOGLE) holder.iconView.setImageResource(
                    R.drawable.ic_google
                )
                else holder.iconView.setImageResource(0);

                // Unsynced accounts show the sync button; synced ones hide it and show the awarded
                // message with a tick.
                if (field.value.isNullOrEmpty()) {
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.rewarded_field_win_coins_message, 5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.circle_empty
                        )
                    )

                    holder.syncButton.setText(
                        holder.itemView.context.getString(
                            R.string.sync_account
                        )
                    )
                    holder.syncButton.visibility = View.VISIBLE


                } else {
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.x_coins_awarded,
                        5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_claimed_tick
                        )
                    )
                    // The label is set even though the button is hidden next, so the text is right
                    // if the holder is later rebound to an unsynced field.
                    holder.syncButton.setText(
                        holder.itemView.context.getString(
                            R.string.sync_account
                        )
                    )
                    holder.syncButton.visibility = View.GONE
                }
            }
            is MobileViewHolder -> {
                val field = fields[position]
                holder.field = field
                holder.fieldNameText.setText(field.fieldName)

                // The mobile row has no inline input. While empty it shows only the update button;
                // once filled it shows the number and hides the button.
                if (field.value.isNullOrEmpty()) {
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.rewarded_field_win_coins_message, 5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.circle_empty
                        )
                    )
                    holder.fieldValueText.visibility = View.GONE
                    holder.updateButton.visibility = View.VISIBLE
                } else {
                    holder.coinsText.visibility = View.VISIBLE
                    holder.coinsText.text = holder.itemView.context.getString(
                        R.string.x_coins_awarded,
                        5
                    )
                    holder.timeline.setMarker(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_claimed_tick
                        )
                    )
                    holder.fieldValueText.visibility= View.VISIBLE
                    holder.fieldValueText.setText(field.value)
                    holder.updateButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Types 23, 24 and 25 get their dedicated layouts. Type 22, and any other value, falls through
     * to the generic field layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            23 -> ImageViewHolder(
                parent.inflate(
                    R.layout.item_profile_rewarded_image,
                    false
                )
            )
            24 -> SocialViewHolder(
                parent.inflate(
                    R.layout.item_profile_rewarded_social,
                    false
                )
            )
            25 -> MobileViewHolder(
                parent.inflate(
                    R.layout.item_profile_rewarded_mobile,
                    false
                )
            )
            else -> FieldViewHolder(parent.inflate(R.layout.item_profile_rewarded_field, false))
        }
    }

    /**
     * Holds the generic field row. Its single update button serves the EditText, the gender
     * spinner and the auto-complete box, depending on which one the bind made visible.
     */
    inner class FieldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coinsText: VectorCompatTextView = itemView.findViewById(ViewIds.textCoinsReward)
        val layout: RelativeLayout = itemView.findViewById(ViewIds.layoutFieldBackground)
        val fieldNameText: TextView = itemView.findViewById(ViewIds.textFieldName)
        val fieldValueText: TextView = itemView.findViewById(ViewIds.textField)
        val valueEditText: EditText = itemView.findViewById(ViewIds.editTextField)
        val timeline: TimelineView = itemView.findViewById(ViewIds.timeline)
        val updateButton: VectorCompatButton = itemView.findViewById(ViewIds.buttonUpdate)
        val spinner: Spinner = itemView.findViewById(ViewIds.spinnerOptions);
        val autoCompleteText: AutoCompleteTextView = itemView.findViewById(ViewIds.autoCompleteTextView)

        /**
         * This property is assigned in onBindViewHolder. A listener firing before the first bind
         * would throw UninitializedPropertyAccessException.
         */
        lateinit var field: RewardedField

        init {
            // Reads the value from whichever input the field type uses, then posts it together
            // with the field the holder is bound to.
            updateButton.onClick {
                val newValue: String? = when (field.type) {
                    RewardedFieldType.GENDER -> {
                        // Turns the localized spinner label back into the stored constant, the
                        // reverse of the bind's display mapping. If no item is selected, or the
                        // label matches neither string, the event carries null.
                        when (spinner.selectedItem?.toString()) {
                            itemView.context.getString(R.string.gender_male) -> "MALE"
                            itemView.context.getString(R.string.gender_female) -> "FEMALE"
                            else -> null
                        }
                    }

                    RewardedFieldType.CITY -> {
                        // CITY and PROFESSION send the auto-complete text as typed, so a value
                        // that is not in the suggestion list is still sent.
                        autoCompleteText.text.toString()
                    }

                    RewardedFieldType.PROFESSION -> {
                        autoCompleteText.text.toString()
                    }

                    else -> valueEditText.text?.toString()
                }

                EventBus.getDefault().post(
                    RewardedFieldUpdateEvent(field, newValue)
                )
            }

            valueEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // The elvis binds tighter than the comparison, so a null sequence counts as
                    // length 0. Any non-empty text shows the update button and empty text hides
                    // it.
                    if (sequence?.length ?: 0 > 0) updateButton.visibility = View.VISIBLE
                    else updateButton.visibility = View.GONE
                }

                override fun afterTextChanged(editable: Editable?) {

                }

            })

            // Pressing Done on the keyboard posts the EditText value directly, the same path as
            // the update button for non-spinner, non-auto-complete fields.
            valueEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EventBus.getDefault().post(
                        RewardedFieldUpdateEvent(
                            field,
                            valueEditText.text?.toString()
                        )
                    )
                }
                // Returning false leaves the action unconsumed, so the IME's default Done handling
                // still runs.
                false
            }

            // Any reported selection shows the update button, and onNothingSelected hides it. The
            // listener is set once here and stays across rebinds.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position >= 0) updateButton.visibility = View.VISIBLE
                    else updateButton.visibility = View.GONE
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    updateButton.visibility = View.GONE
                }

            }

            // Mirrors the EditText watcher for the CITY and PROFESSION box: the button is visible
            // only while the box holds text.
            autoCompleteText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    if (sequence?.length ?: 0 > 0) updateButton.visibility = View.VISIBLE
                    else updateButton.visibility = View.GONE
                }

                override fun afterTextChanged(editable: Editable?) {

                }

            })
        }

        /**
         * Returns the prompt for each text-capable type. The else branch covers IMAGE, GOOGLE and
         * FACEBOOK and yields an empty hint.
         */
        fun getHintText(type: RewardedFieldType): String {
            return when (type) {
                RewardedFieldType.NAME -> itemView.context.getString(R.string.enter_your_name);
                RewardedFieldType.EMAIL -> itemView.context.getString(R.string.enter_email);
                RewardedFieldType.MOBILE_NUMBER -> itemView.context.getString(R.string.enter_mobile_number)
                RewardedFieldType.AGE -> itemView.context.getString(R.string.enter_age);
                RewardedFieldType.GENDER -> itemView.context.getString(R.string.enter_gender)
                RewardedFieldType.CITY -> itemView.context.getString(R.string.enter_city)
                RewardedFieldType.PROFESSION -> itemView.context.getString(R.string.enter_your_profession)
                else -> ""
            }
        }
    }

    /**
     * Holds the profile-picture row. Its button posts an event with a null value, so the event's
     * field alone tells the receiver that the image action was chosen.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coinsText: VectorCompatTextView =
            itemView.findViewById(ViewIds.textCoinsRewardImage)
        val layout: RelativeLayout =
            itemView.findViewById(ViewIds.layoutBackgroundImageField)
        val fieldNameText: TextView = itemView.findViewById(ViewIds.textFieldNameImage)
        val imageView: ImageView = itemView.findViewById(ViewIds.imageViewUser)
        val timeline: TimelineView = itemView.findViewById(ViewIds.timelineImage)
        val uploadButton: VectorCompatButton = itemView.findViewById(ViewIds.buttonUpdateImage)
        lateinit var field: RewardedField

        init {
            uploadButton.onClick {
                EventBus.getDefault().post(
                    RewardedFieldUpdateEvent(field, null)
                )
            }
        }
    }

    /**
     * Holds a social-account row. The sync button posts the bound field with a null value whether
     * that field is GOOGLE or FACEBOOK.
     */
    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coinsText: VectorCompatTextView =
            itemView.findViewById(ViewIds.textCoinsRewardSocial)
        val fieldNameText: TextView = itemView.findViewById(ViewIds.textSocialName)
        val timeline: TimelineView = itemView.findViewById(ViewIds.timelineSocial)
        val syncButton: VectorCompatButton = itemView.findViewById(ViewIds.buttonUpdateSocial)
        val iconView: ImageView = itemView.findViewById(ViewIds.imageViewSocial)
        lateinit var field: RewardedField

        init {
            syncButton.onClick {
                EventBus.getDefault().post(
                    RewardedFieldUpdateEvent(field, null)
                )
            }
        }
    }

    /**
     * Holds the mobile-number row. The update button sends no typed value; it posts the bound
     * field with null.
     */
    inner class MobileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coinsText: VectorCompatTextView =
            itemView.findViewById(ViewIds.textCoinsMobileReward);
        val fieldNameText: TextView = itemView.findViewById(ViewIds.textMobile)
        val fieldValueText: TextView = itemView.findViewById(ViewIds.textFieldMobile)
        /**
         * This holder looks up the same timeline id as FieldViewHolder, but the lookup runs inside
         * its own inflated mobile layout.
         */
        val timeline: TimelineView = itemView.findViewById(ViewIds.timeline)
        val updateButton: VectorCompatButton = itemView.findViewById(ViewIds.updateBtnMobile)
        lateinit var field: RewardedField

        init {
            updateButton.onClick {
                EventBus.getDefault().post(
                    RewardedFieldUpdateEvent(field, null)
                )
            }
        }
    }
}
