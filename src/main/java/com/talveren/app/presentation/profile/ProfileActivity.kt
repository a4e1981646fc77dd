/*
 * Profile screen that shows the user's name, email and phone fields, lets the user fill in the
 * empty ones through an edit action, and switches between loading, content and offline layouts.
 * onCreate starts a user refresh, attaches observers to the view model's state and user LiveData,
 * and wires click handlers; each observer and handler is given this activity. Its public methods
 * (renderState, setFieldsEditable, updateEditControls, startEditMode) are the entry points those
 * objects can call back into. Logout arrives as a LogoutEvent over EventBus, and only while the
 * screen is resumed. A SoundPool built in onCreate plays a clip on back press and is released in
 * onDestroy.
 */
package com.talveren.app.presentation.profile

import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.view.ActionMode
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import app.eventbus.index.ViewIds
import app.analytics.AnalyticsManager
import app.chat.loadImage
import app.chat.onClick
import app.feed.tracking.BaseActivity
import app.events.LogoutEvent
import app.presentation.profile.BackPressHandler
import app.presentation.profile.EditProfileActionCallback
import app.presentation.profile.ProfileRefreshHandler
import app.presentation.profile.ProfileSoundLoadListener
import app.presentation.profile.ProfileState
import app.presentation.profile.ProfileStateObserver
import app.presentation.profile.ProfileSyncCoroutine
import app.presentation.profile.ProfileViewModel
import app.presentation.profile.SaveProfileCoroutine
import app.presentation.profile.UserObserver
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.login.LoginActivity
import app.util.DateFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import io.branch.referral.Branch
import javax.inject.Inject
import timber.log.Timber

class ProfileActivity : BaseActivity() {

    /**
     * lateinit, so it must be injected before onCreate calls refreshUser; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: ProfileViewModel

    var displayName: String? = null

    var hasPendingChanges = false

    var actionMode: ActionMode? = null;


    private var soundPool: SoundPool? = null
    /**
     * Sample ID returned by load for the back-button clip. It is nullable because soundPool?.load
     * yields null when the pool is null.
     */
    private var clipSound: Int? = 0
    /**
     * Nothing in this class sets this to true, and onBackPressed plays the clip only once it is
     * true.
     */
    var soundEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)
        hookNoop()

        soundPool = DateFormatter.createSoundPool()

        // SoundPool.load is asynchronous, so the returned ID can be played only after loading
        // completes; that is why a load-complete listener is attached below. The ID from the
        // second load is discarded.
        clipSound = soundPool?.load(this, R.raw.back_button, 1)
        soundPool?.load(
            this,
            R.raw.normal_click,
            1
        )
        soundPool?.setOnLoadCompleteListener(ProfileSoundLoadListener(this))

        // The refresh is requested before the observers are attached. LiveData hands its latest
        // value to an observer when it becomes active, so an early result is still rendered.
        viewModel.refreshUser()
        val profileFields = arrayOf(
            findViewById<TextInputEditText>(ViewIds.editName),
            findViewById<TextInputEditText>(ViewIds.editEmail),
            findViewById<TextInputEditText>(ViewIds.editPhone)
        )
        DateFormatter.configureFields(profileFields)
        val imageViewBack = findViewById<ImageView>(ViewIds.imageBack)
        imageViewBack.onClick(handler = BackPressHandler(this))

        // Render any single state change (loading ↔ content ↔ offline)
        viewModel.getProfileState().observe(this, ProfileStateObserver(this))

        val buttonSave = findViewById<VectorCompatButton>(ViewIds.buttonSave)
        // Starting layout is read-only: save hidden, edit link shown, and all fields locked by
        // setFieldsEditable(false) below.
        buttonSave.visibility = View.GONE

        val textEdit = findViewById<TextView>(ViewIds.textEditProfile)
        textEdit.visibility = View.VISIBLE

        viewModel.getUserLiveData().observe(this, UserObserver(this))

        setFieldsEditable(false)


        textEdit.onClick(handler = ProfileRefreshHandler(this))

        buttonSave.onClick(handler = SaveProfileCoroutine(this))
        val buttonRetry = findViewById<VectorCompatButton>(ViewIds.buttonRetry)

        buttonRetry.onClick(handler = ProfileSyncCoroutine(this))
    }

    /**
     * Clears the error text on all three fields first. With editable true, only fields that are
     * empty or whitespace-only are unlocked, and filled fields keep their flags. For example, with
     * a saved email and name but a blank phone, only the phone becomes focusable. With false, all
     * three fields are locked whatever they contain.
     */
    fun setFieldsEditable(editable: Boolean) {
        val textNumber = findViewById<TextInputEditText>(ViewIds.editEmail)
        textNumber.error =null
        val number = findViewById<TextInputEditText>(ViewIds.editPhone)
        number.error =null
        val name = findViewById<TextInputEditText>(ViewIds.editName)
        name.error =null

        if (editable) {
            // Only fields that are still empty become editable
            val phoneNumber = findViewById<TextInputEditText>(ViewIds.editPhone)
            // The trim predicate it <= ' ' strips spaces and control characters, so a field
            // holding "  " counts as empty.
            if (phoneNumber.length() == 0 || phoneNumber.text.toString().trim { it <= ' ' }.isEmpty()) {
                phoneNumber.isFocusable = editable
                phoneNumber.isFocusableInTouchMode = editable
                phoneNumber.isClickable = editable
                phoneNumber.isLongClickable = editable
            }
            val name = findViewById<TextInputEditText>(ViewIds.editName)
            if (name.length() == 0 || name.text.toString().trim { it <= ' ' }.isEmpty()) {
                name.isFocusable = editable
                name.isFocusableInTouchMode = editable
                name.isClickable = editable
                name.isLongClickable = editable
            }
            val email = findViewById<TextInputEditText>(ViewIds.editEmail)
            if (email.length() == 0 || email.text.toString().trim { it <= ' ' }.isEmpty()) {
                email.isFocusable = editable
                email.isFocusableInTouchMode = editable
                email.isClickable = editable
                email.isLongClickable = editable
            }
        } else {

            val phoneNumber = findViewById<TextInputEditText>(ViewIds.editPhone)
            phoneNumber.isFocusable = editable
            val name = findViewById<TextInputEditText>(ViewIds.editName)
            name.isFocusable = editable
            val email = findViewById<TextInputEditText>(ViewIds.editEmail)
            email.isFocusable = editable
            phoneNumber.isFocusableInTouchMode = editable
            name.isFocusableInTouchMode = editable
            email.isFocusableInTouchMode = editable
            phoneNumber.isClickable = editable
            name.isClickable = editable
            email.isClickable = editable
            phoneNumber.isLongClickable = editable
            name.isLongClickable = editable
            email.isLongClickable = editable
        }
    }

    /**
     * With isEditing true, the edit link is swapped for the save button. Otherwise save is hidden
     * and the edit link stays visible while at least one field is blank. For example, a filled
     * name and email with an empty phone keeps the link; once all three are filled, the link is
     * hidden.
     */
    fun updateEditControls(isEditing: Boolean) {
        if (isEditing) {
            val textEdit = findViewById<TextView>(ViewIds.textEditProfile)
            textEdit.visibility = View.GONE
            val buttonSave = findViewById<VectorCompatButton>(ViewIds.buttonSave)
            buttonSave.visibility = View.VISIBLE
        } else {
            val phoneNumber = findViewById<TextInputEditText>(ViewIds.editPhone)
            val phoneEmpty = phoneNumber.length() == 0 || phoneNumber.text.toString().trim { it <= ' ' }.isEmpty()
            val email = findViewById<TextInputEditText>(ViewIds.editEmail)
            val emailEmpty = email.length() == 0 || email.text.toString().trim { it <= ' ' }.isEmpty()
            val name = findViewById<TextInputEditText>(ViewIds.editName)
            val nameEmpty = name.length() == 0 || name.text.toString().trim { it <= ' ' }.isEmpty()

            // The edit action stays available while any field is still empty
            val textEdit = findViewById<TextView>(ViewIds.textEditProfile)
            if (!phoneEmpty && !emailEmpty && !nameEmpty) {
                textEdit.visibility = View.GONE
            } else {
                textEdit.visibility = View.VISIBLE
            }
            val buttonSave = findViewById<VectorCompatButton>(ViewIds.buttonSave)
            buttonSave.visibility = View.GONE
        }
    }

    fun startEditMode() {
        // The ActionMode returned here is not stored by this method.
        findViewById<Toolbar>(ViewIds.toolbarProfile).startActionMode(EditProfileActionCallback(this))
    }


    /**
     * Delivered on the main thread, and only between onResume and onPause. It ends the view-model
     * session and the Branch session, logs the analytics event, then opens LoginActivity.
     * CLEAR_TASK together with NEW_TASK clears the current task, this activity included, so login
     * becomes its root.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchLogOut(event: LogoutEvent) {
        viewModel.logout()
        Branch.getInstance().logout()
        analyticsTracker.logEvent(
            "click_log_out",
            null
        )
        startActivity(
            intentFor<LoginActivity>()
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * super.onBackPressed is not called. Instead, the save button is hidden, the back clip plays
     * if a clip ID exists and sound is enabled, and ProfileStatsActivity is opened before this
     * activity finishes.
     */
    override fun onBackPressed() {

        val buttonSave = findViewById<VectorCompatButton>(ViewIds.buttonSave)
        buttonSave.visibility = View.GONE

        val clip = clipSound
        if (clip != null) {
            var soundId = clip.toInt()
            if (soundEnabled) {
                Timber.d("Song Playing")
                soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
            }
        }
        startActivity<ProfileStatsActivity>()
        finish()
    }




    override fun onPause() {
        // Unregistering here mirrors registering in onResume, so a paused screen receives no
        // events. The two calls must stay paired, because EventBus throws when an
        // already-registered subscriber registers again.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {

        // release frees the pool's native resources. The field is not nulled, so nothing may play
        // through it after this.
        soundPool?.release()
        super.onDestroy()
    }

    /**
     * The loading and offline flags are applied independently, in that order, so the offline block
     * overrides the card visibility set by the loading block. For example, with isLoading false
     * and isOffline true, the card is first shown, then hidden, and the no-network container
     * appears. When not offline, the card keeps whatever visibility the loading block set.
     */
    fun renderState(state: ProfileState) {
        // Loading overlay
        if (state.isLoading) {
            val progressProfile = findViewById<RelativeLayout>(ViewIds.progressProfile)
            progressProfile.visibility = View.VISIBLE
            val cardProfile = findViewById<CardView>(ViewIds.cardProfile)
            cardProfile.visibility = View.GONE
        } else if (!state.isLoading){
            val progressProfile = findViewById<RelativeLayout>(ViewIds.progressProfile)
            progressProfile.visibility = View.GONE
            val cardProfile = findViewById<CardView>(ViewIds.cardProfile)
            cardProfile.visibility = View.VISIBLE
        }

        // Offline banner
        if (state.isOffline) {
            val cardProfile = findViewById<CardView>(ViewIds.cardProfile)
            cardProfile.visibility = View.GONE
            val textLogput = findViewById<TextView>(ViewIds.textLogput)
            textLogput.visibility = View.GONE
            val linearNoNetworkContainer = findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer)
            linearNoNetworkContainer.visibility = View.VISIBLE

            val imageViewNoInternet = findViewById<ImageView>(ViewIds.imageViewNoInternet)
            // The error drawable is loaded again each time an offline state is rendered.
            imageViewNoInternet.loadImage(R.drawable.ic_something_wrong)
        } else if (!state.isOffline){
            val textLogOut = findViewById<TextView>(ViewIds.textLogput)
            textLogOut.visibility = View.VISIBLE
            val linearNoNetworkContainer = findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer)
            linearNoNetworkContainer.visibility = View.GONE
        }
    }
}
