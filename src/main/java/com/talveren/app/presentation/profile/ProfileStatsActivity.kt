/*
 * Shows the signed-in user's profile screen: name, photo or initial, a profile-completion bar and
 * a module list, with a retry view when there is no network. onCreate loads the click sounds, asks
 * the view model to refresh, and subscribes to its profile state and user LiveData. Each user
 * emission sets the name, reruns updateProfileCompletion and loads the photo, falling back to a
 * gradient bitmap with the name's first letter. showState switches the loading, content and
 * no-network views, and back navigation always leaves for DashboardActivity.
 */
package com.talveren.app.presentation.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.talveren.app.domain.entities.user.User
import app.chat.onClick
import app.chat.setDrawable
import app.feed.tracking.BaseActivity
import app.presentation.profile.OpenCompletionCoroutine
import app.presentation.profile.OpenSettingsCoroutine
import app.presentation.profile.ProfileState
import app.presentation.profile.ProfileViewModel
import app.presentation.profile.StatsRefreshCoroutine
import app.presentation.profile.StatsResultObserver
import app.presentation.profile.StatsSoundLoadListener
import app.presentation.profile.StatsUserObserver
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.premium.R
import com.media.audio.core.sound.util.SoundPoolManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_profile_stats.*
import timber.log.Timber

/**
 * Profile Stats
 */
class ProfileStatsActivity : BaseActivity() {
    /**
     * View model
     */
    @Inject
    lateinit var viewModel: ProfileViewModel
    val moduleAdapter = ModuleAdapter()
    private var soundPool: SoundPool? = null
    /**
     * Starts at 0 and is replaced in onCreate by the id SoundPool.load returns; it becomes null if
     * no pool was created, and then back playback is skipped.
     */
    private var backSoundId: Int? = 0
    var isSoundPlaying = false

    var index = 0

    override fun onBackPressed() {
        backSoundId?.let {
            // The back sound plays only while isSoundPlaying is true; the flag starts false and
            // nothing in this class sets it.
            if (isSoundPlaying) {

                Timber.d("Song Playing")
                soundPool?.play(it, 1.0f, 1.0f, 1, 0, 1.0f)
            }

        }
        // Back does not pop to the previous screen: it always starts DashboardActivity with no
        // extras and then finishes this one.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, DashboardActivity::class.java, arrayOf())
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_stats)
        hookNoop()
        soundPool = SoundPoolManager.createSoundPool()
        // Only the back sound's id is kept; the other two sounds are loaded into the same pool
        // without keeping their ids.
        backSoundId = soundPool?.load(this, R.raw.back_button, 1)
        soundPool?.load(this, R.raw.normal_click, 1)
        soundPool?.load(this, R.raw.start_button, 1)

        soundPool?.setOnLoadCompleteListener(StatsSoundLoadListener(this))
        imageBack.onClick { onBackPressed() }
        viewModel.refresh()
        viewModel.getProfileState().observe(this, StatsResultObserver(this))
        recyclerModule.layoutManager = GridLayoutManager(this, 1)
        recyclerModule.adapter = moduleAdapter
        recyclerModule.isNestedScrollingEnabled = false
        // Two observers are registered on the same user LiveData, so each emission reaches both,
        // in the order they were added.
        viewModel.getUserLiveData().observe(this, StatsUserObserver(this))
        viewModel.getUserLiveData().observe(this, Observer {
            // The emitted user is assumed non-null; a null emission throws here before anything
            // else in this observer runs.
            textName.text = "${it!!.name}"
            val imageUrl = it.imageUrl.toString()
            updateProfileCompletion(it)
            try {
                // A non-empty URL goes through Glide, which scales to fit and then crops to a
                // circle; an empty string takes the local gradient fallback.
                if (it.imageUrl != "") {
                    Glide.with(ivProfilePhoto)
                        .load(imageUrl)
                        .thumbnail(0.5f)
                        .apply(
                            RequestOptions().fitCenter().transform(
                                CircleCrop()
                            ).priority(Priority.IMMEDIATE)
                        )
                        .into(ivProfilePhoto)
                } else {
                    // The fallback draws the gradient drawable at its intrinsic size onto a new
                    // ARGB_8888 bitmap, because the image view is given a bitmap rather than the
                    // drawable.
                    val bitmapDrawable = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.bg_profile_photo_gradient,
                        null
                    )
                    val canvas = Canvas()
                    val bitmap = Bitmap.createBitmap(
                        bitmapDrawable!!.intrinsicWidth,
                        bitmapDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    canvas.setBitmap(bitmap)
                    bitmapDrawable.setBounds(
                        0,
                        0,
                        bitmapDrawable.intrinsicWidth,
                        bitmapDrawable.intrinsicHeight
                    )
                    bitmapDrawable.draw(canvas)
                    // The first letter of the name, uppercased, is shown over the gradient; a
                    // missing or empty name shows no letter.
                    textNameAlphabet.text = "${it.name.orEmpty().take(1).toUpperCase()}"
                    ivProfilePhoto.setImageBitmap(bitmap)


                }

            } catch (e: Exception) {
                // Any exception during the photo load repeats the same gradient-and-initial
                // fallback, so the view still shows something.
                val bitmapDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_profile_photo_gradient,
                    null
                )
                val canvas = Canvas()
                val bitmap = Bitmap.createBitmap(
                    bitmapDrawable!!.intrinsicWidth,
                    bitmapDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)
                bitmapDrawable.setBounds(
                    0,
                    0,
                  bitmapDrawable.intrinsicWidth,
                    bitmapDrawable.intrinsicHeight
                )
                bitmapDrawable.draw(canvas)
                textNameAlphabet.text = "${it.name.orEmpty().take(1).toUpperCase()}"
                ivProfilePhoto.setImageBitmap(bitmap)
            }
        })
        buttonRetry.onClick(handler = StatsRefreshCoroutine(this))

        buttonEditProfile.onClick {
            OpenCompletionCoroutine(this@ProfileStatsActivity)(this, it)
        }

        imageSettings.onClick {
            // The view model is refreshed before settings opens.
            viewModel.refresh()
            OpenSettingsCoroutine(this@ProfileStatsActivity)(this, it)
        }

    }

    override fun onDestroy() {
        // The pool is released before super.onDestroy so its loaded sounds are freed when the
        // screen goes away.
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Counts ten profile fields, one point each: name, phone, email, image URL, age, gender, city,
     * Facebook token, Google token and profession. String fields count only when non-null and
     * non-empty.
     */
    fun updateProfileCompletion(it: User) {

        var completionCount = 0
        if (!it.name.isNullOrEmpty()) {
            completionCount++
        }
        if (!it.phone.isNullOrEmpty()) {
            completionCount++
        }


        if (!it.email.isNullOrEmpty()) {
            completionCount++
        }

        if (!it.imageUrl.isNullOrEmpty()) {
            completionCount++
        }

        when {
            // Age adds a point only when it is neither null nor 0; both of those cases fall
            // through without counting.
            it.age == null -> {
            }
            it.age == 0 -> {
            }
            else -> {
                completionCount++
            }
        }

        if (!it.gender.isNullOrEmpty()) {
            completionCount++
        }

        if (!it.city.isNullOrEmpty()) {
            completionCount++
        }

        if (!it.facebookToken.isNullOrEmpty()) {
            completionCount++
        }
        if (!it.googleToken.isNullOrEmpty()) {
            completionCount++
        }
        if (!it.profession.isNullOrEmpty()) {
            completionCount++
        }



        // The count is scaled to a percentage out of 10 fields, e.g. 7 filled fields give 100.0 *
        // 7 / 10 = 70.0, shown as progress 70 of 100.
        val percent = ((100.0) * completionCount) / 10
        progressProfile.max = 100
        progressProfile.progress = percent.toInt()
        // Only all ten fields count as complete; below that the same button stays visible but is
        // labelled to complete the profile instead of edit it.
        if (completionCount == 10) {
            textProfileStatus.text = getString(R.string.profile_complete_message)
            buttonEditProfile.text = getString(R.string.edit_profile)
            buttonEditProfile.visibility = View.VISIBLE
        } else {
            textProfileStatus.text = getString(R.string.profile_incomplete_message)
            buttonEditProfile.text = getString(R.string.complete_profile)
            buttonEditProfile.visibility = View.VISIBLE
        }

        this.cardViewProfileStatus.visibility = View.VISIBLE
    }

    /**
     * Show state
     *
     * @param state Android view state
     */
    fun showState(state: ProfileState) {

        // While loading, only the spinner is shown and the content views keep their previous
        // visibility; once loading ends, the spinner hides and every content section is made
        // visible.
        if (state.isLoading) {
            progressProfileStats.visibility = View.VISIBLE
        } else if (!state.isLoading) {
            progressProfileStats.visibility = View.GONE
            linearProfileInfo.visibility = View.VISIBLE
            ivProfilePhoto.visibility = View.VISIBLE
            textName.visibility = View.VISIBLE
            recyclerModule.visibility = View.VISIBLE
            cardViewLevel.visibility = View.VISIBLE
            constraintAppbar.visibility = View.VISIBLE
            cardViewProgress.visibility = View.VISIBLE
        }

        // This check runs after the loading branch, so with isLoading false and isNoNetwork true
        // the content shown just above is hidden again. The app bar stays visible and the
        // no-network container appears with its error image.
        if (state.isNoNetwork) {
            recyclerModule.visibility = View.GONE
            cardViewLevel.visibility = View.GONE
            constraintAppbar.visibility = View.VISIBLE
            cardViewProgress.visibility = View.GONE
            ivProfilePhoto.visibility = View.GONE
            textName.visibility = View.GONE
            linearProfileInfo.visibility = View.GONE
            linearNoNetworkContainer.visibility = View.VISIBLE
            imageViewNoInternet.setDrawable(R.drawable.ic_something_wrong)
        } else if (!state.isNoNetwork) {
            linearNoNetworkContainer.visibility = View.GONE
        }
    }
}
