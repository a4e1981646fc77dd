/*
 * Runs a profile-completion screen that lists ten reward-earning profile fields, shows a
 * percentage bar of how many are filled, and lets the user fill each one. Taps arrive as
 * FieldUpdatedEvent on the EventBus, which is registered only while the activity is resumed. Each
 * event either validates a typed value directly or starts an outside flow: a gallery pick then a
 * crop, Facebook login, Google sign-in, or an AccountKit phone login. Every flow returns through
 * onActivityResult or a login callback and then goes to validateAndUpdateField. That method hands
 * the value to the view model, whose user and update-state LiveData redraw the list and show
 * toasts.
 */
package com.talveren.app.presentation.profile.completion

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.isValidPhone
import app.common.core.extensions.setOnSingleClickListener
import app.feed.tracking.BaseActivity
import app.language.learning.presentation.events.FieldUpdatedEvent
import app.profile.rewards.FeedbackViewModel
import app.common.core.ui.profile.completion.ProfileUpdateState
import app.profile.rewards.RewardedFieldAdapter

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.accountkit.Account
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitCallback
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitActivityBase
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.talveren.app.domain.entities.user.RewardedField
import com.talveren.app.domain.entities.user.RewardedFieldType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.premium.R
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.activity_profile_completion.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Shows how complete the user's profile is and lets the user fill in the fields that earn coins.
 */

class ProfileCompletionActivity : BaseActivity() {

    /**
     * Supplies the user LiveData that rebuilds the field list and the update-state LiveData that
     * drives loading, toasts and analytics.
     */
    @Inject
    lateinit var viewModel: FeedbackViewModel

    //region properties
    private lateinit var fbCallbackManager: CallbackManager
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Absolute path of the temp file that UCrop writes the cropped picture to; set just before the
     * crop starts and read after the crop returns.
     */
    private var photoPath: String? = null
    private val rewardedFieldsAdapter = RewardedFieldAdapter()

    /**
     * Holds an AccountKit result that arrived before the activity reached RESUMED, so onResume can
     * replay it. handleAccountKitResult clears all four fields.
     */
    private var hasPendingResult = false
    private var pendingRequestCode: Int? = null
    private var pendingResultCode: Int? = null
    private var pendingData: Intent? = null

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before the synthetic view references below, such as
        // imageClose and recyclerViewRewardedFields, are used.
        setContentView(R.layout.activity_profile_completion)

        imageClose.setOnSingleClickListener { openProfileStats() }

        // getUser() may return null, in which case the list is never built from a user. Each
        // non-null emission rebuilds the whole field list and the progress bar.
        viewModel.getUser()?.observe(this, Observer<User> { user -> user?.let { buildRewardedFields(it) } })
        viewModel.getUpdateState().observe(this, Observer<ProfileUpdateState> { state -> state?.let { renderUpdateState(it) } })

        recyclerViewRewardedFields.apply {
            layoutManager = LinearLayoutManager(this@ProfileCompletionActivity)
            adapter = rewardedFieldsAdapter
        }

        // The callback manager must exist before any Facebook result arrives, because
        // onActivityResult forwards Facebook request codes to it.
        fbCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A successful Facebook login sends the access token string as the FACEBOOK field
                // value; that type has no validation branch, so it goes straight to the view
                // model.
                validateAndUpdateField(RewardedFieldType.FACEBOOK, result.accessToken.token, null)
            }

            // Cancel and error both go through showGenericError, which also hides the loading
            // layout that onActivityResult shows for Facebook results.
            override fun onCancel() {
                showGenericError()
            }

            override fun onError(error: FacebookException) {
                showGenericError()
            }
        })

        // Asks Google for the profile scope, an ID token for the configured client id, and the
        // email; REQUEST_GOOGLE_CONNECT reads these back from the account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(Scopes.PROFILE))
                .requestIdToken(getString(R.string.google_auth_client_id))
                .requestEmail()
                .build()

        googleApiClient = GoogleApiClient.Builder(this).apply {
            // enableAutoManage ties the client's connect and disconnect to this activity's
            // lifecycle, and a failed connection only shows the generic error.
            enableAutoManage(this@ProfileCompletionActivity, GoogleApiClient.OnConnectionFailedListener { showGenericError() })
            addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        }.build()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the total stays 0 only if every
        // entry was granted; any denial makes it negative.
        var grantedPermissions = 0

        grantedPermissions += grantResults.sum()

        grantResults.forEach {
            grantedPermissions += it
        }

        // An empty grantResults array, as when the request is interrupted, lands in the else
        // branch and shows the no-permission message.
        if ((grantResults.isNotEmpty() && grantedPermissions == 0)) {
            when (requestCode) {
                // Only the gallery request is retried here; the picker result comes back to
                // onActivityResult under the same IMG_GALLERY code.
                IMG_GALLERY -> startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMG_GALLERY)
            }
        } else {
            val rationales = this.getString(R.string.crop_image_activity_no_permissions)
            showToast(rationales)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IMG_GALLERY) {
            val selectedImage = data?.data

            if (resultCode == Activity.RESULT_OK && selectedImage != null) {
                // The timestamp gives the file prefix, such as JPEG_20240101_120000_.
                // createTempFile adds a unique suffix and .jpg, so repeated picks do not collide.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val imageFileName = "JPEG_" + timeStamp + "_"
                val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
                photoPath = imageFile.absolutePath

                // The crop reads the picked image and writes to photoPath's file, capped at
                // 1200x1200; its result returns with UCrop.REQUEST_CROP.
                UCrop.of(selectedImage, Uri.fromFile(imageFile))
                        .withMaxResultSize(1200, 1200)
                        .start(this)
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                uploadCroppedImage()
            }
        } else if (requestCode == REQUEST_GOOGLE_CONNECT) {
            // A null data Intent, as on some cancels, is ignored silently with no error toast.
            if (data != null) {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result.isSuccess) {
                    val acct = result.signInAccount

                    if (acct != null) {
                        val personId = acct.id

                        val email = acct.email

                        val personName = acct.displayName

                        val idToken = acct.idToken

                        val url = acct.photoUrl?.toString()

                        // The Google account details are wrapped in a User and passed with the id
                        // as the field value; a null id becomes an empty string, which GOOGLE does
                        // not validate.
                        val user = User(googleId = personId, email = email, name = personName, googleToken = idToken, imageUrl = url, contactDetails = null, isBlocked = null)

                        validateAndUpdateField(RewardedFieldType.GOOGLE, personId
                                ?: "", user)
                    } else {
                        showGenericError()
                    }
                } else {
                    showGenericError()
                }
            }
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // The loading layout is shown here and hidden by showGenericError, or by the next
            // update state once the Facebook success path reaches the view model.
            layoutLoading.visibility = View.VISIBLE
            fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == REQUEST_ACCOUNT_CONNECT) {
            // The AccountKit result is handled now only if the activity is at least RESUMED;
            // otherwise it is stored and replayed in onResume.
            val currentLifecycleState = lifecycle.currentState
            // Can commit to the activity at this moment
            if (currentLifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                handleAccountKitResult(requestCode, data)
            } else {
                // Should not commit to the activity at this moment, handle it later
                hasPendingResult = true
                pendingRequestCode = requestCode
                pendingResultCode = resultCode
                pendingData = data
            }
        } else {
            // Any request code not matched above is passed to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        // Unregistering in onPause pairs with registering in onResume, so field taps are delivered
        // only while the screen is in the foreground.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onBackPressed() {
        // Back never just closes the screen; it opens the stats screen and finishes this one, the
        // same as the close icon.
        openProfileStats()
    }

    override fun onResume() {
        super.onResume()
        // Handle pending result if needed
        pendingRequestCode?.let {
            pendingResultCode?.let {
                if (hasPendingResult) {
                    handleAccountKitResult(pendingRequestCode!!, pendingData)
                }
            }
        }

        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFieldUpdated(fieldUpdatedEvent: FieldUpdatedEvent) {
        when (fieldUpdatedEvent.field.type) {
            RewardedFieldType.IMAGE -> {
                // checkSelfPermission returns 0 when granted and -1 when denied, so a sum other
                // than 0 means the permission is missing.
                val permissionsRequired = listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                var grantedPermissionsSum = 0

                permissionsRequired.forEach {
                    grantedPermissionsSum += ContextCompat.checkSelfPermission(this, it)
                }

                // Below API 23 permissions are granted at install time, so the picker is opened
                // directly even if the sum is not 0.
                if (grantedPermissionsSum != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(permissionsRequired.toTypedArray(), IMG_GALLERY)
                } else {
                    startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMG_GALLERY)
                }
            }
            // The result arrives through FacebookSdk request codes in onActivityResult, and from
            // there reaches the callback registered in onCreate.
            RewardedFieldType.FACEBOOK -> LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
            RewardedFieldType.GOOGLE -> startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), REQUEST_GOOGLE_CONNECT)
            RewardedFieldType.MOBILE_NUMBER -> {
                val accountIntent = Intent(this, AccountKitActivity::class.java)
                // Starts a phone-number AccountKit login that returns an access token; the result
                // comes back under REQUEST_ACCOUNT_CONNECT.
                val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN)
                accountIntent.putExtra(AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build())
                startActivityForResult(accountIntent, REQUEST_ACCOUNT_CONNECT)
            }
            else -> fieldUpdatedEvent.value?.let {
                validateAndUpdateField(fieldUpdatedEvent.field.type, it, null)
            }
        }
    }


    private fun uploadCroppedImage() {
        // With no stored crop target there is nothing to upload, so an error is shown and the
        // method returns.
        val imagePath: String = photoPath ?: run {
            showGenericError()
            return
        }

        // The file existence check runs off the main thread, and validation, which touches views
        // and LiveData, goes back to the UI thread.
        doAsync {
            val imageFile = File(imagePath)
            uiThread {
                if (imageFile.exists()) {
                    validateAndUpdateField(RewardedFieldType.IMAGE, imageFile.absolutePath, null)
                } else {
                    showGenericError()
                }
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun showGenericError() {
        showToast(getString(R.string.something_went_wrong))
        // Also hides the loading layout, so any failed flow leaves the screen usable again.
        layoutLoading.visibility = View.GONE
    }

    private fun openProfileStats() {
        // Starts the stats screen and finishes this one, so this screen is not left in the back
        // stack.
        startActivity<ProfileStatsActivity>()
        finish()
    }

    private fun handleAccountKitResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ACCOUNT_CONNECT -> {
                // loginResultWithIntent can give null, so each branch uses safe calls; a null
                // result falls through to the final else and shows the generic error.
                val loginResult: AccountKitLoginResult? = AccountKit.loginResultWithIntent(data)

                if (loginResult?.error != null) {
                    showGenericError()
                } else if (loginResult?.wasCancelled() == true) {
                    showGenericError()
                } else if (loginResult?.accessToken != null) {
                    // A token alone does not carry the number, so the current account is fetched
                    // and its phone number is validated as MOBILE_NUMBER; a null number becomes an
                    // empty string.
                    AccountKit.getCurrentAccount(object : AccountKitCallback<Account> {
                        override fun onSuccess(account: Account) {
                            validateAndUpdateField(RewardedFieldType.MOBILE_NUMBER, account.phoneNumber?.toString()
                                    ?: "", null)
                        }

                        override fun onError(error: AccountKitError) {
                            showGenericError()
                        }
                    })
                } else {
                    showGenericError()
                }
            }
        }

        // Reset states
        hasPendingResult = false
        // The reset runs after every call, including a direct one from onActivityResult, so a
        // stale stored result cannot be replayed in a later onResume.
        pendingRequestCode = null
        pendingResultCode = null
        pendingData = null
    }

    private fun renderUpdateState(state: ProfileUpdateState) {
        layoutLoading.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        // A generic error is shown only when getContent() returns true; a null error or another
        // value shows nothing.
        if (state.error?.getContent() == true) {
            showGenericError()
        }

        val coinsAwarded = state.coinsAwarded?.getContent()
        // A positive coin count shows the count in the message. Zero or a negative count shows the
        // no-coins message, and null shows no toast.
        if (coinsAwarded != null && coinsAwarded > 0) {
            showToast(getString(R.string.profile_updated_with_coins, coinsAwarded))
        } else if (coinsAwarded != null) {
            showToast(getString(R.string.profile_updated_without_coins))
        }

        val trackingEvents = state.trackingEvents?.getContent()
        if (!trackingEvents.isNullOrEmpty()) {
            for (event in trackingEvents) {
                // Each tracking event in the state is sent to analyticsTracker by name with its
                // properties; a null or empty list sends nothing.
                analyticsTracker.logEvent(event.name, event.properties)
            }
        }
    }

    private fun validateAndUpdateField(type: RewardedFieldType, value: String, newUser: User?) {
        when (type) {
            // Failed checks show a toast and return before the view model is called. FACEBOOK,
            // GOOGLE and IMAGE fall to the empty else and are never rejected here.
            RewardedFieldType.NAME -> if (value.isBlank()) {
                showToast(getString(R.string.name_error_msg))
                return
            }
            RewardedFieldType.EMAIL -> if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                showToast(getString(R.string.error_email_msg))
                return
            }
            // The number must match both the platform phone pattern and isValidPhone; failing
            // either one rejects it.
            RewardedFieldType.MOBILE_NUMBER -> if (!(Patterns.PHONE.matcher(value).matches() && value.isValidPhone())) {
                showToast(getString(R.string.error_number_msg))
                return
            }
            RewardedFieldType.AGE -> {
                // The value must parse as an integer from 13 to 150 inclusive: "12" and "151"
                // fail, and "abc" throws NumberFormatException, which is caught as a failure.
                if (!try { value.toInt() in 13..150 } catch (e: NumberFormatException) {e.printStackTrace(); false }) {
                    showToast(getString(R.string.enter_valid_value))
                    return
                }
            }
            RewardedFieldType.GENDER -> if (value.isBlank()) {
                showToast(getString(R.string.enter_valid_value))
                return
            }
            RewardedFieldType.CITY -> if (value.isBlank()) {
                showToast(getString(R.string.enter_valid_value))
                return
            }
            RewardedFieldType.PROFESSION -> if (value.isBlank()) {
                showToast(getString(R.string.enter_valid_value))
                return
            }
            else -> {
            }
        }

        // The returned LiveData is observed with an empty observer; the visible results come
        // through the update-state observer set up in onCreate.
        viewModel.updateField(type, value, newUser).observe(this, Observer<Unit> { })
    }

    private fun buildRewardedFields(user: User) {
        // The order in which fields are added here is the order the list shows them.
        val fields = mutableListOf<RewardedField>()
        var completedFields = 0

        fields.add(RewardedField(getString(R.string.name), RewardedFieldType.NAME, user.name))
        if (!user.name.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.mobile_number), RewardedFieldType.MOBILE_NUMBER, user.phone))
        if (!user.phone.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.email), RewardedFieldType.EMAIL, user.email))
        if (!user.email.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.profile_picture), RewardedFieldType.IMAGE, user.imageUrl))
        if (!user.imageUrl.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.age), RewardedFieldType.AGE, user.age?.toString()))
        // An age of 0 counts as not filled in, the same as a null age.
        if (user.age != null && user.age != 0) completedFields++

        fields.add(RewardedField(getString(R.string.gender), RewardedFieldType.GENDER, user.gender))
        if (!user.gender.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.profession), RewardedFieldType.PROFESSION, user.profession))
        if (!user.profession.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.city), RewardedFieldType.CITY, user.city))
        if (!user.city.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.facebook), RewardedFieldType.FACEBOOK, user.facebookToken))
        if (!user.facebookToken.isNullOrEmpty()) completedFields++

        fields.add(RewardedField(getString(R.string.google), RewardedFieldType.GOOGLE, user.googleToken))
        if (!user.googleToken.isNullOrEmpty()) completedFields++
        val completePercentage: Double = (completedFields * 100.0)
        val fieldsWithReward: Double = 10.0
        progressProfile.max = 100
        // Each of the ten fields is worth 10 percent; for example, 7 filled fields give 700.0 /
        // 10.0 = 70 on a bar with a max of 100.
        progressProfile.progress = (completePercentage / fieldsWithReward).toInt()
        // The complete message shows only when all ten fields counted above are filled.
        if(completedFields == 10){
            textProfileStatus.text = getString(R.string.profile_complete_message)
        }else{
            textProfileStatus.text = getString(R.string.profile_incomplete_message)
        }
        rewardedFieldsAdapter.setFields(fields)
    }

    companion object {
        /**
         * Distinct request codes let onActivityResult route each returning flow; IMG_GALLERY also
         * serves as the permission request code.
         */
        private const val REQUEST_GOOGLE_CONNECT = 23
        private const val REQUEST_ACCOUNT_CONNECT = 24
        private const val IMG_GALLERY = 33
    }
}
