/*
 * Backs a settings screen that shows and clears the app cache, lets the user pick an auto-play
 * video mode, and logs out. The spinner positions 0, 1 and 2 stand for ON, OFF and ONLY_ON_WIFI in
 * two places: onItemSelected saves a choice through the view model, and render selects the stored
 * one. The order of the auto_play_video_options array must therefore match this mapping.
 * View-model state is observed for the activity's lifecycle, and each emission re-renders the
 * progress bar, the error toast, analytics and the spinner.
 */
package com.talveren.app.presentation.settings

import android.content.Intent
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import app.chat.launchOnClick
import app.feed.tracking.BaseActivity
import app.settings.maps.HomeViewModel
import app.client.core.ui.settings.SettingsState
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.premium.R
import com.talveren.app.presentation.login.LoginActivity
import kotlinx.android.synthetic.main.activity_settings.*
import java.io.File
import javax.inject.Inject
import org.jetbrains.anko.intentFor
import timber.log.Timber

class SettingsActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: HomeViewModel
    var soundPool: SoundPool? = null
    var isSongPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        imageBack.launchOnClick { onBackPressed() }
        // getCacheSize already returns text such as "12 MB", which the cache_size string then
        // formats.
        cacheSize.text = getString(R.string.cache_size,getCacheSize())
        findViewById<android.view.View>(R.id.clearCache).launchOnClick { clearCache() }

        val stringArray = resources.getStringArray(R.array.auto_play_video_options)
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_list_item_1, stringArray
        )

        autoPlayOptions.adapter = adapter
        autoPlayOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions outside 0..2 save nothing.
                when (position) {
                    0 -> saveAutoPlaySetting(AutoPlaySetting.ON)
                    1 -> saveAutoPlaySetting(AutoPlaySetting.OFF)
                    2 -> saveAutoPlaySetting(AutoPlaySetting.ONLY_ON_WIFI)
                }
            }
        }

        viewModel.state.observe(this, Observer { render(it) })
        buttonLogout.launchOnClick {
            viewModel.logout()
            // As the LogoutEvent handler does: the login screen on a cleared task, so back leaves the app.
            startActivity(intentFor<LoginActivity>().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

    }

    override fun onDestroy() {
        // The pool is released before super.onDestroy, so no sound resources outlive the activity.
        soundPool?.release()
        super.onDestroy()
    }

    private fun render(state: SettingsState) {
        // The toast shows only when the error wrapper still yields content.
        if (state.error?.getContent() != null) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
        progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
        state.analyticsEvent?.getContent()?.let {
            analyticsTracker.logEvent(it.name, it.properties)
        }
        // This is the reverse of the onItemSelected mapping, so a stored setting lands on the same
        // spinner row that would save it.
        when (state.autoPlay) {
            AutoPlaySetting.ON -> {
                autoPlayOptions.setSelection(0)
            }
            AutoPlaySetting.OFF -> {
                autoPlayOptions.setSelection(1)
            }
            AutoPlaySetting.ONLY_ON_WIFI -> {
                autoPlayOptions.setSelection(2)
            }
        }
    }

    private fun saveAutoPlaySetting(setting: AutoPlaySetting) {
        // The returned LiveData gets an empty observer bound to this activity, so its result is
        // ignored.
        viewModel.updateAutoPlaySetting(setting).observe(this, Observer { })
    }

    private fun playSound(soundId: Int) {
        // Plays at full volume on both channels with priority 1, no loop and normal rate, and only
        // while isSongPlaying is true.
        if (isSongPlaying) {
            Timber.d("Song Playing")
            soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
        }
    }

    fun clearCache() {
        // Any exception is printed and swallowed, which skips both the toast and the size refresh.
        try {
            deleteRecursively(cacheDir)
            Toast.makeText(this,getString(R.string.cache_cleared),Toast.LENGTH_SHORT).show()
            cacheSize.text = getString(R.string.cache_size,getCacheSize())
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sums the lengths of the top-level entries only and divides by 1,000,000 using integer
     * division, so 2,500,000 bytes shows as "2 MB".
     */
    fun getCacheSize() = (cacheDir.listFiles().fold(0L) { size, file -> size + file.length() } / 1000000).toString() + " MB"

    /**
     * Deletes depth first: a directory is removed only after all its children are. all stops at
     * the first child that fails, which leaves the later children in place and returns false. A
     * null input returns false.
     */
    fun deleteRecursively(file: File?): Boolean {
        return if (file != null && file.isDirectory) {
            return if (file.list().all {
                    deleteRecursively(File(file,it))
                }) {
                file.delete()
            } else {
                false
            }
        } else {
            file != null && file.isFile && file.delete()
        }
    }

    private val selectedPosition: Int? = 0


}
