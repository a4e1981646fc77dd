/*
 * Shows the media of one lesson question and wires its controls. setupQuestion decides everything
 * from the first content entry: a non-blank video gets a lazily built ExoPlayer, a non-blank audio
 * starts AudioPlayer, and anything else shows an image only. It runs from onStart, and again from
 * onResume whenever no player exists. releasePlayer saves the position, window and playWhenReady
 * so the next build resumes there. Audio state codes, image-load events and full-screen toggles
 * arrive over EventBus only between onResume and onPause. Full screen moves the PlayerView into a
 * dialog and back into playerRelative.
 */
package app.exercise

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.common.views.VectorCompatTextView
import com.talveren.app.premium.R

import app.chat.isWifiConnected
import app.chat.loadImage
import app.chat.onClickLaunch
import app.eventbus.index.ViewIds
import app.events.FullScreenEvent
import app.events.ImageLoadedEvent
import app.events.IntHolder
import app.events.QuestionEvent
import app.speech.AudioPlayer

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class LessonMediaFragment : QuestionFragment() {

    lateinit var layoutView: View
    /**
     * Stays null until setVolumeState first runs in the video branch. While it is null, the volume
     * click matches neither state and changes nothing.
     */
    private var volumeState: VolumeState? = null

    var player: SimpleExoPlayer? = null
    private var playerView: PlayerView? = null
    /**
     * These three values are written by releasePlayer and read when setupQuestion builds the next
     * player. Their initial values of 0, 0 and true start the first player at the beginning, ready
     * to play once prepared.
     */
    private var playbackPosition: Long = 0
    private var currentWindow: Int = 0
    private var playWhenReady = true
    private var volumeButton: ImageButton? = null
    private var fullscreenButton: FrameLayout? = null

    @Inject lateinit var audioPlayer: AudioPlayer
    /**
     * Decides whether the next FullScreenEvent enters or leaves full screen.
     */
    var isFullScreen: Boolean = false
    private var fullScreenDialog: Dialog? = null
    /**
     * onPlayAudio compares IntHolder.value against these four codes. Any other value leaves the UI
     * unchanged.
     */
    private val playingEventCode = 12
    private val playedEventCode = 15
    private val errorEventCode = 18
    private val loadingEventCode = 19
    /**
     * This is only a default; setupQuestion overwrites it from preferences on every call.
     */
    private var autoPlaySetting: AutoPlaySetting = AutoPlaySetting.ONLY_ON_WIFI

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        layoutView = inflater.inflate(R.layout.lcc_new_fragment, container, false)

        // exitFullScreen moves this cached reference, not a fresh lookup, back into
        // playerRelative.
        playerView = layoutView.findViewById(R.id.playerView)
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading dots stay visible until setupQuestion hides them for a non-null question, or
        // until an audio state event does.
        layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player must not outlive the view it renders into. releasePlayer acts only when
        // player is non-null, so repeated calls from onPause, onStop and here do no harm.
        releasePlayer()
    }

    override fun onDetach() {
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoadedEvent(imageLoadedEvent: ImageLoadedEvent) {
        // Hides the player spinner that setupQuestion shows before it picks a media branch.
        layoutView.findViewById<ProgressBar>(ViewIds.playerProgress).visibility = View.GONE
    }

    override fun onPause() {
        // Audio stops and the fragment leaves the bus before the player is released, so no bus
        // event reaches a paused fragment. This pairs with register in onResume.
        audioPlayer.stop()
        EventBus.getDefault().unregister(this)
        super.onPause()
        releasePlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayAudio(stateEvent: IntHolder) {
        // A played code shows the pause icon. Error and playing codes show the play icon. All
        // three hide and stop the loading dots.
        if (stateEvent.value == playedEventCode) {
            Timber.d("Audio is playing")
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).setImageResource(R.drawable.ic_pause_white)
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.GONE
        } else if (stateEvent.value == errorEventCode) {
            Timber.d("Audio played")
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).setImageResource(R.drawable.ic_play)
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.GONE
        } else if (stateEvent.value == playingEventCode) {
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).setImageResource(R.drawable.ic_play)
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).clearAnimation()
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.GONE
            Timber.d("Audio Error")
        } else if (stateEvent.value == loadingEventCode) {
            // Resource 0 clears the button icon, so only the dots show while loading.
            layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).setImageResource(0)
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // A player released in onPause is rebuilt here. Audio and image questions never build a
        // player, so for them setupQuestion runs here as well as in onStart.
        if (player == null) {
            setupQuestion()
        }
    }

    override fun onStart() {
        super.onStart()
        setupQuestion()
    }

    override fun onStop() {
        super.onStop()
        // On API 23 and lower this step is skipped, but onPause has already released the player by
        // this point either way.
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    private fun setupQuestion() {
        // The preference is read on every setup, so a changed setting takes effect on return. A
        // missing key yields the ONLY_ON_WIFI name, and a null string falls back to the same
        // value.
        val prefs = requireContext().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        val autoPlaySettingString = prefs.getString("autoplay_setting",
            AutoPlaySetting.ONLY_ON_WIFI.name
        )
        autoPlaySetting = autoPlaySettingString?.let {
            AutoPlaySetting.valueOf(
                it
            )
        } ?: AutoPlaySetting.ONLY_ON_WIFI

        // With no question from the base class nothing is set up, and the loading dots shown in
        // onViewCreated stay visible.
        question?.let { questionObject ->
            layoutView.findViewById<DotsProgress>(ViewIds.progressLoading).visibility = View.GONE
            layoutView.findViewById<ProgressBar>(ViewIds.playerProgress).visibility = View.VISIBLE
            val playableContent = questionObject.content[0]

            // Branch order sets priority: video over audio, audio over image. For example, an
            // entry with both a video and an audio URL shows only the video.
            when {
                !playableContent?.video.isNullOrBlank() -> {
                    layoutView.findViewById<ProgressBar>(ViewIds.playerProgress).visibility = View.GONE
                    // The player is built once per release cycle. If it was released at 42000 ms
                    // in window 0, the new player seeks to window 0 at 42000 ms with the saved
                    // playWhenReady.
                    if (player == null) {
                        player = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext()))
                            .setTrackSelector(DefaultTrackSelector())
                            .setLoadControl(DefaultLoadControl())
                            .build()
                        playerView?.player = player
                        player?.playWhenReady = playWhenReady
                        player?.seekTo(currentWindow, playbackPosition)
                    }
                    layoutView.findViewById<ImageView>(ViewIds.imageView).visibility = View.GONE

                    // The video layout starts with the thumbnail overlay lccVideoView visible and
                    // the player container hidden, until the user taps play or autoplay prepares
                    // the video.
                    layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).hide()
                    layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility = View.VISIBLE
                    layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).visibility = View.GONE

                    playableContent?.videoThumbnail?.let { thumbnailUrl ->
                        layoutView.findViewById<ImageView>(ViewIds.imageThumbnail).loadImage(thumbnailUrl,
                            0,
                            R.drawable.ic_error_image
                        )
                    }

                    // The tap swaps the overlay for the player and prepares the source. Both reset
                    // flags are false, so the seek done at build time is kept.
                    layoutView.findViewById<ImageView>(ViewIds.imagePlay).setOnClickListener {
                        layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility = View.GONE
                        layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).visibility = View.VISIBLE
                        val uri = Uri.parse(questionObject.content[0].video)
                        val mediaSource = buildMediaSource(uri)
                        player?.prepare(mediaSource, false, false)
                    }

                    layoutView.findViewById<PlayerView>(ViewIds.playerView).player = player
                    layoutView.findViewById<PlayerView>(ViewIds.playerView).requestFocus()
                    // This sets player volume to 1. The icon is refreshed only if volumeButton was
                    // already found by an earlier setup, because the lookup comes on the next
                    // line.
                    setVolumeState(VolumeState.ON)
                    // Both controls are looked up inside the PlayerView's controller layout. If an
                    // id is absent the field stays null and no listener is attached.
                    volumeButton = layoutView.findViewById<PlayerView>(ViewIds.playerView)?.findViewById(R.id.exo_sound)
                    fullscreenButton = layoutView.findViewById<PlayerView>(ViewIds.playerView)?.findViewById(R.id.exo_fullscreen_button)
                    volumeButton?.setOnClickListener(ControlClickListener(0, this))

                    fullscreenButton?.setOnClickListener(FullScreenClickListener)
                    // ON always prepares the video, OFF never does and waits for the play tap, and
                    // ONLY_ON_WIFI prepares only when isWifiConnected returns true.
                    when (autoPlaySetting) {
                        AutoPlaySetting.ON -> {
                            // The `!!` holds because this branch is entered only when
                            // content[0].video is non-blank.
                            playVideo(true, questionObject.content[0].video!!)
                        }
                        AutoPlaySetting.OFF -> playVideo(
                            false,
                            questionObject.content[0].video!!
                        )
                        AutoPlaySetting.ONLY_ON_WIFI -> playVideo(
                            isWifiConnected(requireContext()),
                            questionObject.content[0].video!!
                        )
                    }
                }

                !playableContent?.audio.isNullOrBlank() -> {
                    layoutView.findViewById<ProgressBar>(ViewIds.playerProgress).visibility = View.GONE
                    layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility = View.GONE
                    layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).visibility = View.GONE
                    // The image appears beside the audio button only when the entry has a
                    // non-blank image URL.
                    if (playableContent?.image.isNullOrBlank()) {
                        layoutView.findViewById<ImageView>(ViewIds.imageView).visibility = View.GONE
                    } else {
                        layoutView.findViewById<ImageView>(ViewIds.imageView).visibility = View.VISIBLE
                        playableContent?.image?.let { imageUrl ->
                            layoutView.findViewById<ImageView>(ViewIds.imageView).loadImage(imageUrl,
                                0,
                                R.drawable.ic_error_image
                            )
                        }
                    }
                    // The audio button gets kind 1, which toggles between stopping and replaying
                    // the first content entry.
                    layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).show()
                    layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                        .setOnClickListener(ControlClickListener(1, this))

                    // Audio starts as soon as setup runs; the autoplay setting is not consulted in
                    // this branch.
                    question?.content?.get(0)?.let { playAudio(it) }
                }

                else -> {
                    // This fallback branch shows the image view even when the image URL is null.
                    // In that case no image is loaded into it.
                    layoutView.findViewById<ProgressBar>(ViewIds.playerProgress).visibility = View.GONE
                    layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility = View.GONE
                    layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).visibility = View.GONE
                    layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio).hide()
                    layoutView.findViewById<ImageView>(ViewIds.imageView).visibility = View.VISIBLE
                    playableContent?.image?.let { imageUrl ->
                        layoutView.findViewById<ImageView>(ViewIds.imageView).loadImage(imageUrl,
                            0,
                            R.drawable.ic_error_image
                        )
                    }
                }
            }
            layoutView.findViewById<VectorCompatTextView>(ViewIds.headerTitle).text = questionObject.instruction
            // A null sourceText or targetText becomes an empty string, so these views never keep
            // text from an earlier setup.
            layoutView.findViewById<TextView>(ViewIds.textSource).text = questionObject.content[0].sourceText ?: ""
            layoutView.findViewById<TextView>(ViewIds.textTarget).text = questionObject.content[0].targetText ?: ""

            // Audio is stopped only when the audio button is visible, and only the audio branch
            // shows it. QuestionEvent then hands the question to the bus subscribers.
            layoutView.findViewById<VectorCompatButton>(ViewIds.next).onClickLaunch {
                val buttonAudio = layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                if (buttonAudio.visibility == View.VISIBLE)
                    audioPlayer.stop()
                EventBus.getDefault().post(QuestionEvent(questionObject))
            }
            //listener for player
            player?.let { exoPlayer ->
                val listener = PlayerListener(this)
                // A new PlayerListener is added on each setup call that finds a player.
                exoPlayer.addListener(listener)
            }
            // A fresh dialog with a full-screen, no-title theme is created on each setup.
            // toggleFullScreen later places the PlayerView inside it.
            fullScreenDialog = BackPressDialog(
                this, requireContext(),
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
            )
        }
    }

    /**
     * The state is saved before release because the released player cannot be queried afterwards.
     * Setting player to null is what makes onResume rebuild it.
     */
    private fun releasePlayer() {
        player?.let {
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            playWhenReady = it.playWhenReady
            it.release()
            player = null
        }
    }

    /**
     * Entering full screen detaches the PlayerView from its parent and adds it to the dialog at
     * match_parent, then swaps the icon, shows the dialog and calls setFullScreenMode. If the view
     * has no ViewGroup parent, nothing happens and isFullScreen stays false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleFullScreen(event: FullScreenEvent) {
        if (!isFullScreen) {
            val playerToReattach =
                layoutView.findViewById<PlayerView>(ViewIds.playerView) ?: return
            (playerToReattach.parent as? ViewGroup)?.run {
                this.removeView(playerToReattach)
                fullScreenDialog?.addContentView(
                    playerToReattach,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                val view = playerToReattach.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                view?.setImageResource(R.drawable.ic_full_screen_minimize)
                isFullScreen = true
                // USER orientation lets the screen rotate by the user's preference while in full
                // screen. exitFullScreen locks it back to portrait.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                fullScreenDialog?.show()
                setFullScreenMode(true)
            }

        } else {
            exitFullScreen()
        }
    }

    /**
     * Reverses toggleFullScreen. The cached playerView is removed from its current parent,
     * appended to playerRelative, and the dialog is dismissed. Orientation returns to portrait and
     * the icon goes back to expand.
     */
    fun exitFullScreen() {
        setFullScreenMode(false)
        if (playerView?.parent != null) {
            (playerView?.parent as ViewGroup).removeView(playerView)
        }
        layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).addView(playerView)
        fullScreenDialog?.dismiss()
        isFullScreen = false
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        layoutView.findViewById<PlayerView>(ViewIds.playerView)
            ?.findViewById<ImageView>(R.id.exo_fullscreen_icon)
            ?.setImageResource(R.drawable.ic_full_screen_expand)
    }

    /**
     * Builds a single-file HTTP source. The string becomes the HTTP user agent, and loading uses
     * the default error handling policy.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultHttpDataSourceFactory("exampleapp-card lesson")
        val bandwidthMeter = DefaultLoadErrorHandlingPolicy()
        val extractorsFactory = DefaultExtractorsFactory()

        // 1048576 bytes is 1 MiB, so the player is asked whether to keep loading after each MiB
        // read.
        return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setLoadErrorHandlingPolicy(bandwidthMeter)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(uri)
    }

    /**
     * With autoPlay false nothing changes, and the thumbnail overlay and play tap remain.
     * Preparing does not set playWhenReady, so whether playback starts depends on the value
     * restored at build time.
     */
    fun playVideo(autoPlay: Boolean, videoUrl: String) {
        if (autoPlay) {
            layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility = View.GONE
            layoutView.findViewById<FrameLayout>(ViewIds.playerRelative).visibility = View.VISIBLE
            val uri = Uri.parse(videoUrl)
            val mediaSource = buildMediaSource(uri)
            player?.prepare(mediaSource, false, false)
        }
    }

    /**
     * kind 0 toggles the video volume and kind 1 toggles the audio track; any other kind throws.
     * The listener holds a strong reference to the fragment.
     */
    private class ControlClickListener internal constructor(
        private val kind: Int,
        private val fragment: LessonMediaFragment
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    // The volume toggles only while a player exists. It flips ON to OFF and OFF to
                    // ON.
                    if (fragment.player != null) {
                        Timber.d("Volume State ${fragment.volumeState}")
                        when (fragment.volumeState) {
                            VolumeState.OFF -> {
                                Timber.d(
                                    "togglePlaybackState: enabling volume."
                                )
                                fragment.setVolumeState(VolumeState.ON)
                            }
                            VolumeState.ON -> {
                                Timber.d(
                                    "togglePlaybackState: disabling volume."
                                )
                                fragment.setVolumeState(VolumeState.OFF)
                            }
                            else -> {}
                        }
                    }
                }
                1 -> {
                    // AudioPlayer's MediaPlayer decides the action. A playing track is stopped and
                    // shows the play icon. Otherwise the pause icon is set and the first content
                    // entry is played again.
                    val player: MediaPlayer = fragment.audioPlayer.player
                    if (player.isPlaying) {
                        fragment.audioPlayer.stop()
                        fragment.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                            .setImageResource(R.drawable.ic_play)
                    } else {
                        fragment.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonAudio)
                            .setImageResource(R.drawable.ic_pause_white)
                        fragment.question?.content?.get(0)?.let { fragment.playAudio(it) }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    private enum class VolumeState {
        ON, OFF
    }

    /**
     * The state is stored even when no player exists. A player gets volume 0 for OFF or 1 for ON,
     * the two ends of ExoPlayer's volume range.
     */
    private fun setVolumeState(volumeState: VolumeState) {
        this.volumeState = volumeState
        if (volumeState == VolumeState.OFF) {
            player?.volume = 0f
            refreshVolumeButton()
        } else if (volumeState == VolumeState.ON) {
            player?.volume = 1f
            refreshVolumeButton()
        }
    }

    /**
     * bringToFront keeps the button above sibling views in its parent. Cancelling any running
     * animation and forcing alpha to 1 leaves the button fully opaque with the new icon.
     */
    private fun refreshVolumeButton() {
        volumeButton?.let {
            it.bringToFront()
            when (volumeState) {
                VolumeState.OFF ->
                    volumeButton?.setImageResource(R.drawable.ic_player_sound_off)
                VolumeState.ON ->
                    volumeButton?.setImageResource(R.drawable.ic_player_sound_on)
                else -> {}
            }
            volumeButton?.animate()?.cancel()
            volumeButton?.alpha = 1f
        }
    }

    private fun playAudio(content: QuestionContent) {
        // A null context, as after detach, skips playback. Otherwise the content's audio and the
        // files directory path are handed to AudioPlayer.
        if (context != null) {
            audioPlayer.play(content.audio, context?.filesDir.toString(), true)
        }
    }

    /**
     * A single shared instance holds no fragment reference. It only posts FullScreenEvent, which
     * reaches toggleFullScreen while the fragment is registered.
     */
    private object FullScreenClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            EventBus.getDefault().post(FullScreenEvent())
            Timber.d("Full Screen Coming soon")
        }
    }
}
