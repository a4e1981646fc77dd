/*
 * Plays clips through one reused MediaPlayer. Each URL resolves to a local path, a cached file, a
 * stream, or a download made on a single background thread. Every play and stop raises generation.
 * Each prepared, completion, error and download callback compares the value it captured, so only
 * the newest request reaches the listener.
 */
package app.speech

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/** The screens import the listener under this name too. */
typealias AudioPlayerListener = AudioPlayer.AudioPlayerListener

/**
 * Plays one audio clip at a time with a MediaPlayer. The URLs come from the data; a downloaded
 * clip is kept under the directory given (file name from the URL's last path segment), and a clip
 * already there is played from the file. setPlaylist/playList download the given clips ahead.
 * With play = true a clip not yet cached is streamed from its URL at once; with false it is first
 * downloaded into the directory, then played from the file.
 */
class AudioPlayer(private val cacheDir: String) {

    /**
     * The screens name the end-of-clip and loading callbacks differently; each overrides one of
     * each, and the player calls them all.
     */
    interface AudioPlayerListener {
        fun onPrepared(mediaPlayer: MediaPlayer?)
        fun onError()
        fun onCompletion() {}
        fun onAudioCompleted() {}
        fun onPlaybackComplete() {}
        fun onAudioStopped() {}
        fun onLoading() {}
        fun onAudioLoading() {}
        fun onLoadingStarted() {}
        fun onAudioPreparing() {}
    }

    /**
     * Reused for every clip: stop resets it so start can set a new data source.
     */
    val player: MediaPlayer = MediaPlayer()

    val mediaPlayer: MediaPlayer
        get() = player

    @set:JvmName("assignListener")
    var listener: AudioPlayerListener? = null

    private val playlist = ArrayList<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One thread, so prefetches and downloads run one at a time in the order queued.
     */
    private val downloader = Executors.newSingleThreadExecutor()

    /** Counts play/stop calls, so a download that finishes after a newer call plays nothing. */
    private var generation = 0

    fun setListener(listener: AudioPlayerListener?) {
        this.listener = listener
    }

    fun setPlaylist(list: ArrayList<String>) {
        playlist.clear()
        playlist.addAll(list)
        // Only http and https URLs are prefetched, into the constructor's cacheDir; play uses the
        // dir it is given.
        list.forEach { url -> if (isRemote(url)) downloader.execute { download(url, cacheDir) } }
    }

    fun playList(list: ArrayList<String>) = setPlaylist(list)

    /** The cache file of a URL under dir. */
    fun cacheFile(url: String, dir: String): File =
        File(dir, url.substringBefore('?').trimEnd('/').substringAfterLast('/').ifEmpty { url.hashCode().toString() })

    fun play(url: String?, dir: String, play: Boolean) {
        // stop raises generation, then this call takes a new value of its own.
        stop()
        val current = ++generation
        // A null or blank URL reports onError without any loading callbacks.
        if (url.isNullOrBlank()) {
            listener?.onError()
            return
        }
        notifyLoading()
        val cached = cacheFile(url, dir)
        when {
            // Anything not http or https is treated as a local path and played directly.
            !isRemote(url) -> start(url, current)
            cached.exists() -> start(cached.path, current)
            play -> start(url, current)
            else -> downloader.execute {
                val file = download(url, dir)
                mainHandler.post {
                    // A newer play or stop since the download began leaves the file cached but
                    // unplayed.
                    if (current != generation) return@post
                    if (file == null) listener?.onError() else start(file.path, current)
                }
            }
        }
    }

    private fun start(source: String, current: Int) {
        val mp = player
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setDataSource(source)
            mp.setOnPreparedListener {
                // Callbacks left over from an earlier source fail this check and are ignored.
                if (current != generation) return@setOnPreparedListener
                it.start()
                listener?.onPrepared(it)
            }
            mp.setOnCompletionListener {
                if (current != generation) return@setOnCompletionListener
                notifyCompleted()
            }
            mp.setOnErrorListener { _, what, extra ->
                Timber.d("Audio error %d %d for %s", what, extra, source)
                if (current == generation) listener?.onError()
                // Returning true marks the error handled, so MediaPlayer does not follow it with
                // onCompletion.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            // setDataSource throws for an unreadable path or a player in the wrong state; the
            // listener gets onError.
            Timber.e(e)
            listener?.onError()
        }
    }

    fun stop() {
        generation++
        try {
            if (player.isPlaying) player.stop()
            // reset returns the player to idle, the only state that accepts a new data source.
            player.reset()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    fun release() {
        stop()
        // After this call the player cannot be used again.
        player.release()
    }

    private fun notifyLoading() {
        listener?.run { onLoading(); onAudioLoading(); onLoadingStarted(); onAudioPreparing() }
    }

    private fun notifyCompleted() {
        listener?.run { onCompletion(); onAudioCompleted(); onPlaybackComplete(); onAudioStopped() }
    }

    /** Downloads url into dir unless it is there already; null when the download fails. */
    private fun download(url: String, dir: String): File? {
        val file = cacheFile(url, dir)
        if (file.exists()) return file
        // Written under a .part name and renamed at the end, so an interrupted download never
        // passes the exists check as a cached clip.
        val part = File(dir, file.name + ".part")
        return try {
            File(dir).mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            if (part.renameTo(file)) file else null
        } catch (e: Exception) {
            Timber.e(e)
            // Drops the partial file so the next attempt starts over.
            part.delete()
            null
        }
    }

    private fun isRemote(url: String) = url.startsWith("http://") || url.startsWith("https://")

    companion object {
        // Volatile, paired with the synchronized re-check in getInstance, so only one player is
        // built. The cacheDir of the first call is kept and later ones are ignored.
        @Volatile
        private var instance: AudioPlayer? = null

        /** One player shared by the screens. */
        @JvmStatic
        fun getInstance(cacheDir: String): AudioPlayer =
            instance ?: synchronized(this) { instance ?: AudioPlayer(cacheDir).also { instance = it } }

        /** A new player, which becomes the shared one. */
        @JvmStatic
        fun create(cacheDir: String): AudioPlayer = AudioPlayer(cacheDir).also { instance = it }
    }
}
