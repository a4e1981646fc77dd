/*
 * Plays one feed item's media at a time inside a community feed list: videos through one shared
 * ExoPlayer and PlayerView that move between video holders, and audio through the AudioPlayer
 * singleton with a Lottie animation. Playback starts in playMediaOnPosition, called directly or
 * from setAutoPlayFocus when a scroll comes to rest. Unless it returns early, that method first
 * calls stopMedia so the previous item's views are reset. The video surface is attached to a
 * holder only when the player reports ready, and the animation view only when AudioPlayer reports
 * onPrepared. playPosition and the two "added" flags are the shared state both paths read;
 * resetVideoView and resetAudioView clear them when media stops or the playing item is detached.
 */
package com.talveren.app.presentation.community

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.premium.R

import app.common.core.ui.community.feed.holder.PostHolder
import app.common.core.ui.community.feed.holder.VideoPostHolder
import app.events.FullScreenEvent
import app.community.ui.CommunityFeedAdapter
import app.speech.AudioPlayer
import app.chat.isWifiConnected
import app.chat.launchOnClick

import org.greenrobot.eventbus.EventBus
import timber.log.Timber as Logger

/**
 * Implements AudioPlayer.AudioPlayerListener so that audio preparation, errors and stops drive the
 * audio holder's widgets; init registers it with audioPlayer.
 */
class VideoPlayerRecyclerView : RecyclerView, AudioPlayer.AudioPlayerListener {

    /**
     * One PlayerView for the whole list; it is added into the playing video holder's container and
     * removed by resetVideoView, so it sits in one container at a time.
     */
    var videoSurfaceView: PlayerView? = null
    private var videoSurfaceDefault: ImageView? = null
    /**
     * Loading spinner of the current video holder, shown while the player buffers and hidden once
     * it is ready or reset.
     */
    private var resources: ProgressBar? = null
    /**
     * Placeholder of the current video holder, hidden while buffering or while the surface is
     * shown.
     */
    private var viewHolderParent: View? = null
    /**
     * Item view of the playing video holder, compared by identity on detach to decide when to
     * reset video.
     */
    private var mediaItemView: View? = null
    private var mediaContainer: ViewGroup? = null
    /**
     * Shared player; null after releaseExoPlayer, after which every exoPlayer?. call in this class
     * does nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    lateinit var audioPlayer : AudioPlayer
    /**
     * Drives the audio progress text; cancelled and cleared by resetAudioView.
     */
    private var timer: CountDownTimer? = null
    private var soundToggleButton: ImageButton? = null
    private var progressBar : ProgressBar? = null
    private var audioItemView: View? = null
    /**
     * When true, every AudioPlayerListener callback below returns at once and leaves the audio
     * widgets as they are.
     */
    var ignoreAudioCallbacks : kotlin.Boolean = false
    private var playButton: FloatingActionButton? = null
    private var stopButton: FloatingActionButton? = null
    private var audioMediaContainer : ViewGroup? = null
    private var audioPlayerText : TextView? = null
    /**
     * Single animation view built in init and added to the playing audio holder's layoutContainer
     * in onPrepared.
     */
    private var audioView : LottieAnimationView? = null

    companion object {}

    /**
     * Volume ENUM Values
     * Volume ON = Volume setting on
     * Volume OFF = Volume setting off
     */
    enum class VolumeState {
        ON, OFF
    }

    // screen pixel dimensions
    private var screenWidth: kotlin.Int = 0
    private var screenHeight: kotlin.Int = 0

    // Constructors
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Only stores the container; the animation view is added to it later in onPrepared.
     */
    private fun setAudioMediaContainer(container : ViewGroup) {
        Logger.d("Setting AudioMediaContainer to $container")
        audioMediaContainer = container
    }

    /**
     * True while videoSurfaceView is inside mediaContainer; set by showVideoView and cleared by
     * resetVideoView only after the view is actually removed.
     */
    private var isVideoViewAdded: kotlin.Boolean = false
    private var isAudioViewAdded : kotlin.Boolean = false
    /**
     * Null until init calls setVolumeControl; the toggle and icon code act only on ON or OFF.
     */
    private var volumeState: VolumeState? = null


    /**
     * Overwritten in init from shared preferences; decides in setAutoPlayFocus whether autoplay
     * may start.
     */
    private var autoPlaySetting: AutoPlaySetting = AutoPlaySetting.ONLY_ON_WIFI

    /**
     * Stops whatever plays and starts the media of the holder at targetPosition. With isAutoPlay
     * true the current volume state is kept (muted from init unless the user unmuted); with false,
     * sound is turned on. Video is not made visible here: the surface stays invisible until the
     * player listener sees the ready state and calls showVideoView.
     */
    fun playMediaOnPosition(targetPosition: kotlin.Int, isAutoPlay: kotlin.Boolean = false) {

        Logger.d("playMediaOnPosition: target position: $targetPosition Current Position : $playPosition")
        Logger.d("IsAudioAdded: $isAudioViewAdded IsVideoAdded $isVideoViewAdded")

        // The same position with a view already attached means it is already playing, so a
        // repeated call, such as from a second idle scroll, does nothing.
        if(targetPosition == playPosition && (isVideoViewAdded || isAudioViewAdded)) {
            Logger.d("Returning targetposition = playPosition")
            //Returning if the target and play positions are same and one of the views are already added
            return
        }

        if(videoSurfaceView == null) {
            Logger.d("Returning VideoSurfaceview is null")
            return
        }

        // Looked up before stopMedia; null when the item is not laid out, in which case media is
        // stopped and nothing new starts.
        val child = findViewHolderForAdapterPosition(targetPosition)
        stopMedia()

        if (child is VideoPostHolder) {
            // Set again after stopMedia, which resets playPosition to NO_POSITION.
            this.playPosition = targetPosition
            videoSurfaceView?.visibility = View.INVISIBLE
            // Keeps this holder's thumbnail, spinner, placeholder, item view and container so the
            // player listener and resetVideoView act on the right item.
            videoSurfaceDefault = child.thumbnailImage
            resources = child.loadingProgress
            viewHolderParent = child.placeholderView
            mediaItemView = child.itemView
            mediaContainer = child.videoContainer

            videoSurfaceView?.player = exoPlayer

            if(!isAutoPlay)
                setVolumeControl(VolumeState.ON)

            val dataSourceFactory =
                DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, "ExampleApp Community"),
                    null
                )


            val videoUrl = child.videoUrl
            // A null or blank URL leaves the player stopped, although the holder references above
            // are already stored.
            if(videoUrl != null && !videoUrl.isBlank()){
                // Progressive single-file source; loading is re-checked every 1024 * 1024 =
                // 1,048,576 bytes.
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                    .setContinueLoadingCheckIntervalBytes(1024 * 1024)
                    .createMediaSource(Uri.parse(videoUrl))
                // Both flags true reset the position and the player state, so the new clip starts
                // from the beginning.
                exoPlayer?.prepare(videoSource, true, true)
                // 0 is Player.REPEAT_MODE_OFF, so the clip plays once.
                exoPlayer?.setRepeatMode(0)
                exoPlayer?.playWhenReady = true
            }
        }else if(child is PostHolder) {
            Logger.d("Setting Audio views from holder")
            this.playPosition = targetPosition
            videoSurfaceView?.visibility = View.INVISIBLE
            val holder = child as CommunityFeedAdapter.AudioPostHolder
            progressBar = holder.progressBar
            audioItemView = holder.itemView
            audioPlayerText = holder.textAudioProgress

            Logger.d("Returning Media Container ${holder.layoutContainer} for Position ${holder.adapterPosition}")
            setAudioMediaContainer(holder.layoutContainer)

            playButton = holder.buttonPlay
            stopButton = holder.buttonPause

            // Plays the post's first file name from the app's files directory; the animation view
            // appears only when onPrepared fires.
            val post = holder.community
            val fileName = post.files?.firstOrNull()
            audioPlayer.play(
                fileName,
                context.filesDir.toString(),
                false
            )
            // The pause button goes through stopMedia, which resets both the video and the audio
            // views.
            stopButton?.setOnClickListener {
                stopMedia()
            }
        }

    }

    /**
     * Returns the visible height of the item at the given adapter position on the screen.
     * @param playPosition
     * @return
     */
    fun getVisibleVideoSurfaceHeight(playPosition: kotlin.Int): kotlin.Int {
        // Turns the adapter position into an index among attached children, e.g. playPosition 5
        // with first visible item 4 gives getChildAt(1).
        val at = playPosition - (this.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        Logger.d("getVisibleVideoSurfaceHeight: at: $at")
        // Returns 0 when no child is attached at that index.
        val child = getChildAt(at) ?: return 0
        val location = IntArray(2)
        child.getLocationInWindow(location)
        // location[1] is the child's top in window coordinates; a top at 600 px on a 2000 px tall
        // screen gives 2000 - 600 = 1400.
        return if (location[1] < 0) location[1] + screenWidth else screenHeight - location[1]
    }

    /**
     * Stores the state first so updateSoundIcon reads the new value, then sets the player volume
     * to 0 or 1.
     */
    fun setVolumeControl(state: VolumeState) {
        volumeState = state

        if (state == VolumeState.OFF) {
            exoPlayer?.volume = 0f
            updateSoundIcon()
        }
        else if (state == VolumeState.ON) {
            exoPlayer?.volume = 1f
            updateSoundIcon()
        }
    }

    /**
     * Updates the sound toggle icon to match the current volume state.
     */
    fun updateSoundIcon() {
        // Does nothing until init has found the exo_sound button in the player layout.
        soundToggleButton?.let { imageView ->
            imageView.bringToFront()
            if (volumeState === VolumeState.OFF)
                imageView.setImageResource(R.drawable.ic_player_sound_off)
            else if (volumeState === VolumeState.ON)
                imageView.setImageResource(R.drawable.ic_player_sound_on)
            // Cancels any running view animation and restores full opacity so the icon stays
            // visible after a change.
            imageView.animate().cancel()
            imageView.alpha = 1f
        }
    }

    /**
     * Called from both constructors. Order matters here: exoPlayer is built before the PlayerView
     * receives it and before the listener is added, and the sound button is looked up before the
     * initial mute so that call can set its icon.
     */
    fun init() {

        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).apply {
            // Screen size in pixels, used by getVisibleVideoSurfaceHeight.
            val display = defaultDisplay
            val size = Point()
            display.getSize(size)
            screenWidth = size.x
            screenHeight = size.y
        }

        // ExoPlayer
        videoSurfaceView = PlayerView(context)
        videoSurfaceView?.let {
            // Tapping the video only unmutes; it never mutes.
            it.launchOnClick {
                if(volumeState == VolumeState.OFF){
                    setVolumeControl(VolumeState.ON)
                }
            }
        }
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        val sharedPreferences = context.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        // The stored string must be an AutoPlaySetting constant name; valueOf throws
        // IllegalArgumentException on any other value, while a missing key falls back to
        // ONLY_ON_WIFI.
        val autoPlay =sharedPreferences.getString("autoplay_setting", AutoPlaySetting.ONLY_ON_WIFI.name)
        autoPlaySetting = AutoPlaySetting.valueOf(autoPlay ?: AutoPlaySetting.ONLY_ON_WIFI.name)



        exoPlayer =
            SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl())
                .build()
        // Shared instance keyed by the files directory; the same path is passed again to play.
        audioPlayer = AudioPlayer.getInstance(context.filesDir.toString())

        audioView = LottieAnimationView(context)
        audioView?.setAnimation(R.raw.community_audio_animation)
        // Restarts from the first frame on each loop and repeats until stopped.
        audioView?.repeatMode = ValueAnimator.RESTART
        audioView?.repeatCount = Animation.INFINITE
        audioView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        videoSurfaceView?.useController = true
        videoSurfaceView?.player = exoPlayer

        // Posts a FullScreenEvent on the default EventBus; the handling is left to its
        // subscribers.
        videoSurfaceView?.findViewById<View>(R.id.exo_fullscreen_button)?.run {
            this.launchOnClick {
                EventBus.getDefault().post(FullScreenEvent())
            }
        }

        // Looked up before the initial mute below, so that call can already set the sound-off
        // icon.
        soundToggleButton = videoSurfaceView?.findViewById(R.id.exo_sound)
        soundToggleButton?.apply {
            this.launchOnClick {
                // Ignored once the player is released; otherwise flips between ON and OFF.
                if(exoPlayer != null){
                    if (volumeState === VolumeState.OFF) {
                        Logger.d("togglePlaybackState: enabling volume.")
                        setVolumeControl(VolumeState.ON)
                    } else if (volumeState === VolumeState.ON) {
                        Logger.d("togglePlaybackState: disabling volume.")
                        setVolumeControl(VolumeState.OFF)
                    }
                }

            }
        }


        // Start muted
        setVolumeControl(VolumeState.OFF)

        // Scroll listener for autoPlay.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: kotlin.Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a scroll that has come to rest picks an item; canScrollVertically(1) is
                // false only when the list cannot move further down, and then the last item is
                // chosen.
                if (newState == SCROLL_STATE_IDLE) {
                    Logger.d("onScrollStateChanged: called.")

                    // Thumbnail and placeholder come back on idle while no video surface is shown;
                    // showVideoView hides them again once the video is ready.
                    if (!isVideoViewAdded) {
                        videoSurfaceDefault?.visibility = View.VISIBLE

                        viewHolderParent?.visibility = View.VISIBLE
                    }

                    // check if the last media item is completely visible
                    // so that media is played on that position
                    if (!recyclerView.canScrollVertically(1)) {
                        setAutoPlayFocus(true)
                    } else {
                        setAutoPlayFocus(false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: kotlin.Int, dy: kotlin.Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {

            }

            // When the playing item scrolls off screen its media is reset; identity comparison
            // means only the stored item view triggers it.
            override fun onChildViewDetachedFromWindow(view: View) {
                if (mediaItemView != null) {
                    if (mediaItemView === view) {
                        Logger.d("View Detached : Video")
                        resetVideoView()
                    }
                }
                if(audioItemView != null) {
                    if(audioItemView === view)  {
                        Logger.d("View Detached : Audio")
                        resetAudioView()
                    }
                }

            }
        })

        audioPlayer.setListener(this)
        val listener = object : Player.EventListener {
            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: kotlin.Int) {}
            override fun onLoadingChanged(isLoading: kotlin.Boolean) {}
            override fun onRepeatModeChanged(repeatMode: kotlin.Int) {}
            override fun onShuffleModeEnabledChanged(flag: kotlin.Boolean) {}
            override fun onSeekProcessed() {}
            override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {}
            override fun onPlayerError(error: ExoPlaybackException) {}
            override fun onPositionDiscontinuity(reason: kotlin.Int) {}
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            // playbackState values are ExoPlayer's Player.STATE_* constants: 1 idle, 2 buffering,
            // 3 ready, 4 ended.
            override fun onPlayerStateChanged(playWhenReady: kotlin.Boolean, playbackState: kotlin.Int) {
                when (playbackState) {
                    // buffering
                    2 -> {
                        Logger.d("onPlayerStateChanged: Buffering video.")
                        resources?.visibility = View.VISIBLE
                        // Hides the placeholder while the spinner is shown.
                        viewHolderParent?.visibility = View.GONE
                    }
                    // ended
                    4 -> Logger.d("onPlayerStateChanged: Video ended.")
                    // ready
                    3 -> {
                        Logger.d("onPlayerStateChanged: Ready to play.")
                        resources?.visibility = View.GONE

                        // show the old surface
                        if (!isVideoViewAdded) {
                            // Added only on the first ready state after a reset; later ready
                            // states, such as after a seek, skip it because the flag is already
                            // set.
                            showVideoView()
                        }
                    }
                    // idle
                    1 -> {
                    }
                }
            }

        }
        exoPlayer?.run {
            this.addListener(listener)
        }

    }

    /**
     * Releases the player and drops the video item reference, so a later detach of that item no
     * longer triggers resetVideoView.
     */
    fun releaseExoPlayer() {
        Logger.d("Release Player")
        if (exoPlayer != null) {

            exoPlayer?.release()
            exoPlayer = null
        }
        mediaItemView = null
    }

    /**
     * Removes the animation view only if it was added and still has a parent, then restores the
     * holder's buttons, stops audioPlayer and clears playPosition, so stopMedia always ends with
     * no position selected.
     */
    fun resetAudioView() {
        Logger.d("Reset Audio View\n IsAudioViewAdded : $isAudioViewAdded\nplayPosition : $playPosition")
        if (isAudioViewAdded) {
            audioView?.let {
                // A view without a ViewGroup parent skips removal and leaves isAudioViewAdded
                // unchanged.
                val parent = it.parent as? ViewGroup ?: return@let
                val index = parent.indexOfChild(it)
                if (index >= 0) {
                    parent.removeViewAt(index)
                    isAudioViewAdded = false
                    stopButton?.setOnClickListener(null)
                }
            }
        }
        this.playPosition = RecyclerView.NO_POSITION
        audioView?.visibility = View.INVISIBLE
        playButton?.show()
        stopButton?.hide()
        audioPlayer.stop()
        progressBar?.visibility = View.GONE
        audioPlayerText?.text = ""
        audioPlayerText?.visibility = View.GONE
        // Stops further progress-text updates for the item being reset.
        timer?.cancel()
        timer = null
    }

    /**
     * Counterpart of resetAudioView for video: detaches the surface, shows the thumbnail and
     * placeholder again, hides the spinner and stops the player without releasing it.
     */
    fun resetVideoView() {
        if (isVideoViewAdded) {
            videoSurfaceView?.let {
                val parent = it.parent as? ViewGroup ?: return@let
                val index = parent.indexOfChild(it)
                if (index >= 0) {
                    parent.removeViewAt(index)
                    isVideoViewAdded = false
                    mediaItemView?.setOnClickListener(null)
                }
            }
        }
        this.playPosition = RecyclerView.NO_POSITION
        videoSurfaceView?.visibility = View.INVISIBLE
        videoSurfaceDefault?.visibility = View.VISIBLE
        viewHolderParent?.visibility = View.VISIBLE
        resources?.visibility = View.GONE
        exoPlayer?.stop()
    }

    /**
     * Adapter position of the item whose media is active, or NO_POSITION (-1) after a reset; read
     * by playMediaOnPosition to skip repeated calls.
     */
    private var playPosition = RecyclerView.NO_POSITION

    /**
     * Called from the ready state; mediaContainer is the container stored by the last
     * playMediaOnPosition.
     */
    fun showVideoView() {
        mediaContainer?.addView(videoSurfaceView)
        isVideoViewAdded = true
        videoSurfaceView?.run {
            requestFocus()
            visibility = View.VISIBLE
            alpha = 1f
        }
        videoSurfaceDefault?.visibility = View.GONE
        viewHolderParent?.visibility = View.GONE
    }

    /**
     * Stopping and failing audio both reset the audio widgets unless callbacks are ignored.
     */
    override fun onAudioStopped() {
        Logger.d("Audio On Stopped")
        if(ignoreAudioCallbacks){
            Logger.d("Ignoring Callback")
            return
        }
        resetAudioView()
    }

    override fun onAudioPreparing() {
        Logger.d("Audio OnPreparing.")
        if(ignoreAudioCallbacks) {
            Logger.d("Ignoring Callback")
            return
        }
        // While preparing only the spinner shows; both buttons stay hidden until onPrepared shows
        // the stop button.
        progressBar?.visibility = View.VISIBLE
        playButton?.hide()
        stopButton?.hide()
    }

    override fun onError() {
        Logger.d("Audio On Error")
        if(ignoreAudioCallbacks){
            Logger.d("Ignoring Callback")
            return
        }
        resetAudioView()
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        Logger.d("Audio On Prepared")
        if(ignoreAudioCallbacks){
            Logger.d("Ignoring Callback")
            return
        }
        progressBar?.visibility = View.GONE

        // The first preparation for this item adds the animation view to the stored container; the
        // flag prevents adding it twice.
        if(!isAudioViewAdded){
            Logger.d("Add Audio View")
            Logger.d("AudioView : $audioView")
            Logger.d("AudioMediaContainer : $audioMediaContainer")
            audioMediaContainer?.addView(audioView)
            isAudioViewAdded = true
            audioView?.run {
                requestFocus()
                visibility = View.VISIBLE
            }
            audioPlayerText?.text = ""
            audioPlayerText?.visibility = View.VISIBLE
            stopButton?.show()
        }

        // A null player or a non-positive duration skips the timer, so the label stays empty.
        val duration = mediaPlayer?.duration ?: 0
        audioView?.playAnimation()
        if(duration > 0){
            // Updates the progress text once per second
            timer = object : CountDownTimer(duration.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    val currentPosition = mediaPlayer?.currentPosition
                    if (currentPosition != null) {
                        audioPlayerText?.text =
                            d.k.b.a.q0.m.d_2.b(currentPosition.toLong())
                    }


                }

                // Clears the reference so resetAudioView has nothing left to cancel.
                override fun onFinish() {
                    timer = null
                }
            }

            timer?.start()

        }



    }



    /**
     * Chooses the item to autoplay. Away from the list end it compares at most the first two
     * visible items: first 4 and last 7 clamp to 5, and if item 4 shows 300 px against 900 px for
     * item 5, position 5 wins. At the end the last adapter position is used, e.g. 10 items give 9.
     */
    fun setAutoPlayFocus(isEndOfList: kotlin.Boolean) {
        val currentPosition: kotlin.Int
        if (!isEndOfList) {
            val startPosition =
                (this.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            var endPosition =
                (this.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

            // if there is more than 1 list-item on the screen
            if (endPosition - startPosition > 1) {
                endPosition = startPosition + 1
            }

            // something is wrong. return.
            if (startPosition < 0 || endPosition < 0) {
                // A layout manager that has laid out no item reports -1 (NO_POSITION), so nothing
                // is chosen.
                return
            }

            // if there is more than 1 list-item on the screen
            currentPosition =
                if (startPosition != endPosition) {
                    val startPositionVideoHeight =
                        getVisibleVideoSurfaceHeight(startPosition)
                    val endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition)
                    if (startPositionVideoHeight > endPositionVideoHeight) startPosition else endPosition
                } else startPosition
        } else {
            // Returns when no adapter is set.
            currentPosition = (adapter ?: return).itemCount - 1
        }

        // Even when allowed, only VideoPostHolder items start from here; audio items are never
        // autoplayed.
        val autoPlay = when (autoPlaySetting) {
            AutoPlaySetting.ON -> true
            AutoPlaySetting.OFF -> false
            AutoPlaySetting.ONLY_ON_WIFI -> context.isWifiConnected()
        }

        if (autoPlay && findViewHolderForAdapterPosition(currentPosition) is VideoPostHolder)
            // isAutoPlay true keeps the current volume state, so autoplayed videos stay muted
            // unless the user unmuted.
            playMediaOnPosition(currentPosition, true)

    }

    /**
     * Resets video first, then audio; both set playPosition to NO_POSITION.
     */
    fun stopMedia() {
        Logger.d("Stop Player")
        resetVideoView()
        resetAudioView()
    }
}
