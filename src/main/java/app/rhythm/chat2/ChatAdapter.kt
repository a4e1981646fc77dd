/*
 * Renders a chat list of RhythmChatItem entries in a RecyclerView, choosing one of seven card
 * layouts for each item. getItemViewType maps each item to a numeric code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder casts the holder back and fills it, so
 * all three must agree on every code. When cards are bound, the adapter posts events on the
 * default EventBus for text-to-speech, downloads and items being shown, rather than doing that
 * work itself. YouTube thumbnail loaders are kept per thumbnail view in a shared map and released
 * when the adapter is detached from the RecyclerView.
 */
package app.rhythm.chat2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.bumptech.glide.Glide
import com.talveren.app.domain.entities.RhythmMsgType
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.rhythm.YoutubePlayerActivity
import app.chat.launchInViewScope
import app.chat.loadImage
import app.events.DownloadLinkEvent
import app.events.DownloadUrlEvent
import app.events.ItemShownEvent
import app.events.SingleMessageTtsEvent
import app.eventbus.index.ViewIds
import app.rhythm.model.RhythmChatItem
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * A recycler view adapter that shows the rhythm chat items.
 *
 * Methods:
 *
 * 1. getItemCount
 * 2. getItemViewType (view type based on sender, speak flag and message type)
 * 3. onBindViewHolder (binding the viewHolder to data)
 * 4. onCreateViewHolder (creation of the view holder for the viewType)
 * 5. sendLastItemLink (sends the audio link of the last card in chat)
 */
class ChatAdapter(private val chatItems: ArrayList<RhythmChatItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Play button of the most recently bound audio card, or the one passed to setAudioButton;
     * sendLastItemLink sends it along with the download link.
     */
    private var audioButton: FloatingActionButton? = null

    private var player = PlayerState.STOPPED

    /**
     * One listener is shared by every video card; it receives loader initialisation and is also
     * registered on each loader for thumbnail-loaded callbacks.
     */
    var thumbnailListener = ThumbnailLoadListener()

    /**
     * Holds a loader for each thumbnail view, filled in by ThumbnailLoadListener after
     * initialisation. A recycled view finds its loader here and only swaps the video, so
     * initialize runs once per view while the adapter stays attached.
     */
    private val thumbnailLoaders = mutableMapOf<YouTubeThumbnailView, YouTubeThumbnailLoader>()

    /*
     * ViewHolder classes
     */

    private inner class BotMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val botMessage = itemView.findViewById<TextView>(ViewIds.rhythmBotMsg)
        val botDate = itemView.findViewById<TextView>(ViewIds.botMsgDate)
        val speakButton: ImageView = itemView.findViewById(ViewIds.speakButton)
        // Each holder gets one event object, created with empty text; its textMessage is
        // overwritten with the card text just before each post, so the same instance is reused
        // across rebinds.
        val ttsPlayer: SingleMessageTtsEvent = SingleMessageTtsEvent("", speakButton)
    }

    class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText = itemView.findViewById<TextView>(ViewIds.rhythmUserMsg)
        val dateText = itemView.findViewById<TextView>(ViewIds.userMsgDate)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mediaView = itemView.findViewById<ImageView>(ViewIds.gifView)
        val imageDate = itemView.findViewById<TextView>(ViewIds.imageMsgDate)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoThumbnail = itemView.findViewById<YouTubeThumbnailView>(ViewIds.videoPlayerThumbnail)
        val videoDate = itemView.findViewById<TextView>(ViewIds.videoMsgDate)
    }

    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playButton = itemView.findViewById<FloatingActionButton>(ViewIds.playAudio)
    }

    class TextMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText = itemView.findViewById<TextView>(ViewIds.dbdnsa)
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadingDots = itemView.findViewById<DotsProgress>(ViewIds.progressDots)
    }

    fun setAudioButton(button: FloatingActionButton?) {
        audioButton = button
    }

    /**
     * Sends the audio link of the last item in the chatItems list when it is an audio player card.
     */
    fun sendLastItemLink() {
        // Acts only when the list is non-empty and the last item maps to type 6, for example a bot
        // AUDIO item with speak off; that item's text is used as the Drive file id.
        if (chatItems.isNotEmpty() && getItemViewType(chatItems.size - 1) == 6) {
            val link = chatItems[chatItems.size - 1].textMessage
            EventBus.getDefault().post(DownloadLinkEvent("https://drive.google.com/uc?export=download&id=" + link, audioButton))
        }
    }

    override fun getItemCount() = chatItems.size

    /**
     * View types:
     *
     * 1. bot text message with a speak button
     * 3. bot text message without speech
     * 5. bot loading indicator
     * 6. bot audio player
     * 7. video thumbnail
     * 8. image or GIF
     * 2. user message (anything else)
     */
    override fun getItemViewType(position: Int): Int {
        // Branches are tested in order and the first match wins. The first four require a bot
        // item, and a bot item with speak on gets type 1 only when it is TEXT. So a bot AUDIO item
        // with speak on skips 6, fails the VIDEO and IMAGE/GIF tests and ends as 2. VIDEO, IMAGE
        // and GIF map to 7 and 8 whoever sent them.
        return when {
            chatItems[position].msgFromBot && chatItems[position].speak
                    && chatItems[position].rhythmMsgType == RhythmMsgType.TEXT -> {
                1
            }
            chatItems[position].msgFromBot && !chatItems[position].speak
                    && chatItems[position].rhythmMsgType == RhythmMsgType.TEXT -> {
                3
            }
            chatItems[position].msgFromBot && !chatItems[position].speak
                    && chatItems[position].rhythmMsgType == RhythmMsgType.LOADING -> {
                5
            }
            chatItems[position].msgFromBot && !chatItems[position].speak
                    && chatItems[position].rhythmMsgType == RhythmMsgType.AUDIO -> {
                6
            }
            chatItems[position].rhythmMsgType == RhythmMsgType.VIDEO -> {
                7
            }
            chatItems[position].rhythmMsgType == RhythmMsgType.IMAGE ||
                    chatItems[position].rhythmMsgType == RhythmMsgType.GIF -> {
                8
            }
            else -> {
                2
            }
        }
    }

    /**
     * Displays content on the cards as per the view type. For each view type,
     * viewHolder is initialised and data is bound.
     *
     * For a bot message with speech (type 1): <br>
     *  - when speaker is pressed and the message contains #RECORDED-TTS#:
     *    the link after the marker is posted as a {@link DownloadUrlEvent} <br>
     *  - when speaker is pressed otherwise:
     *    the card text is posted as <code>ttsPlayer: SingleMessageTtsEvent</code> via eventBus <br>
     *  - when message contains #RECORDED-TTS#:
     *    only the text before the marker is shown <br>
     *  - when that text contains #NO-TTS#:
     *    only the text before #NO-TTS# is shown and the speak button is hidden <br>
     *
     * For a video card (type 7): <br>
     *  - the thumbnail is clickable and opens the video in a
     *    {@link YoutubePlayerActivity} when pressed
     *
     * For a user message card (type 2): <br>
     *  - the message text and date are displayed as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts holder to the class that onCreateViewHolder created for the same code;
        // changing a code in one method but not the other makes the cast throw ClassCastException.
        when (getItemViewType(position)) {
            3 -> {
                val textViewHolder = holder as TextMessageViewHolder
                val item = chatItems[position]
                textViewHolder.messageText.text = item.textMessage
            }
            1 -> {
                val botViewHolder = holder as BotMessageViewHolder
                val messageItem = chatItems[position]
                setProgressBar(botViewHolder.itemView.findViewById(ViewIds.recordedTtsProgress))
                val speakButton = botViewHolder.speakButton
                speakButton.launchInViewScope {
                    if (messageItem.textMessage.contains("#RECORDED-TTS#")) {
                        // Splitting "Hi#RECORDED-TTS# abc" gives "Hi" and " abc"; index 1 is the
                        // Drive file id, which requestDownloadUrl trims to "abc".
                        val audioLink = messageItem.textMessage.split("#RECORDED-TTS#".toRegex())

                        requestDownloadUrl(audioLink[1])
                    } else {
                        // Reached only when the text has no RECORDED-TTS marker, so the shown text
                        // read here equals the full message; holder is already smart-cast to
                        // BotMessageViewHolder by the cast above.
                        holder.ttsPlayer.textMessage = holder.botMessage.text.toString()
                        EventBus.getDefault().post(holder.ttsPlayer)
                    }
                }
                if (messageItem.textMessage.contains("#RECORDED-TTS#")) {
                    val audioLink = messageItem.textMessage.split("#RECORDED-TTS#".toRegex())
                    // Example: "Hi#NO-TTS##RECORDED-TTS#abc" splits into "Hi#NO-TTS#" and "abc",
                    // so the card shows "Hi" and hides the speak button; the NO-TTS marker is
                    // looked for only in this branch.
                    if (audioLink[0].contains("#NO-TTS#")) {
                        botViewHolder.botMessage.text = audioLink[0].split("#NO-TTS#")[0]
                        // Buttons hidden but still occupy the layout space.
                        botViewHolder.speakButton.visibility = View.INVISIBLE
                    } else {
                        // TTS button re-enabled: otherwise tts keeps disappearing for
                        // next few views if NO TTS is specified once.
                        botViewHolder.speakButton.visibility = View.VISIBLE

                        botViewHolder.botMessage.text = audioLink[0]
                    }
                } else {
                    // Plain text is shown whole, and the button is made visible again for the same
                    // recycling reason as in the branch above.
                    botViewHolder.speakButton.visibility = View.VISIBLE
                    botViewHolder.botMessage.text = messageItem.textMessage
                }
                botViewHolder.botDate.text = messageItem.createdAt
            }
            2 -> {
                val userViewHolder = holder as UserMessageViewHolder
                val item = chatItems[position]
                userViewHolder.messageText.text = item.textMessage
                userViewHolder.dateText.text = item.createdAt
            }
            // Starts the dot animation on every bind; onViewDetachedFromWindow clears it when the
            // card leaves the window.
            5 -> {
                (holder as LoadingViewHolder).loadingDots.startDotAnimation()
            }
            6 -> {
                val playerHolder = holder as AudioViewHolder
                val item = chatItems[position]
                // Overwrites the shared audioButton, so after several audio cards bind it points
                // at whichever one was bound last, not necessarily the last item in the list.
                audioButton = playerHolder.playButton
                // A new listener is created on each bind, so a click posts the link of the item
                // currently bound to this holder.
                val driveDownloadClickListener: View.OnClickListener = DriveDownloadClickListener(playerHolder, item)
                playerHolder.playButton.setOnClickListener(driveDownloadClickListener)
            }
            7 -> {
                val botVideoViewHolder = holder as VideoViewHolder
                val item = chatItems[position]
                // Posted on every bind of a video card, including rebinds after scrolling.
                EventBus.getDefault().post(ItemShownEvent())
                botVideoViewHolder.videoDate.text = item.createdAt
                // The video id goes in the view tag because onInitializationSuccess reads it from
                // there, so it must be set before initialize is called.
                botVideoViewHolder.videoThumbnail.tag = item.textMessage

                // Recycled thumbnail views reuse their loader. A view seen for the first time
                // starts initialisation, and the listener then stores its loader and loads the
                // video.
                val existingLoader = thumbnailLoaders[botVideoViewHolder.videoThumbnail]
                if (existingLoader != null) {
                    existingLoader.setVideo(item.textMessage)
                } else {
                    botVideoViewHolder.videoThumbnail.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener)
                }
                // Opens YoutubePlayerActivity with the item's text under the "#YOUTUBE-ID#" extra
                // key, using the captured item rather than the view tag.
                botVideoViewHolder.videoThumbnail.launchInViewScope {
                    val playerIntent = Intent(holder.itemView.context, YoutubePlayerActivity::class.java)
                    playerIntent.putExtra("#YOUTUBE-ID#", item.textMessage)
                    holder.itemView.context.startActivity(playerIntent)
                }
            }
            8 -> {
                val imageHolder = holder as ImageViewHolder
                val item = chatItems[position]
                // Like the video branch, this posts on every bind, including rebinds.
                EventBus.getDefault().post(ItemShownEvent())

                imageHolder.imageDate.text = item.createdAt
                // Both media kinds treat the item text as a Google Drive file id; images go
                // through loadImage, while GIFs use Glide's asGif so they animate.
                if (item.rhythmMsgType == RhythmMsgType.IMAGE) {
                    val link = "https://drive.google.com/uc?export=download&id=" + item.textMessage

                    imageHolder.mediaView.loadImage(link)
                } else if (item.rhythmMsgType == RhythmMsgType.GIF) {
                    val link = "https://drive.google.com/uc?export=download&id=" + item.textMessage
                    Glide.with(holder.itemView.context)
                        .asGif()
                        .load(link)
                        .into(imageHolder.mediaView)
                }
            }
        }
    }

    fun setProgressBar(progressBar: ProgressBar?) {

    }

    /**
     * Must return, for each code from getItemViewType, the holder class that onBindViewHolder
     * casts to; any other code, including 2, gets the user message layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val botView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_bot, parent, false)
                BotMessageViewHolder(botView)
            }
            3 -> {
                val botView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_bot_msg_dbdnsa, parent, false)
                TextMessageViewHolder(botView)
            }
            5 -> {
                val loadingView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_loading, parent, false)
                LoadingViewHolder(loadingView)
            }
            6 -> {
                val audioView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_bot_play_audio, parent, false)
                AudioViewHolder(audioView)
            }
            7 -> {
                val videoView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_video_player, parent, false)
                VideoViewHolder(videoView)
            }
            8 -> {
                val mediaView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_image, parent, false)
                ImageViewHolder(mediaView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_rhythm_user, parent, false)
                UserMessageViewHolder(itemView)
            }
        }
    }

    /**
     * Releases every cached thumbnail loader and empties the map, so thumbnails are initialised
     * again if the adapter is reattached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        thumbnailLoaders.values.forEach { it.release() }
        thumbnailLoaders.clear()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only loading cards run an animation that needs stopping; other holder types need nothing
        // here.
        if (holder is LoadingViewHolder) {
            Timber.d("detaching loading viewholder")
            holder.loadingDots.clearAnimation()
        }
    }

    inner class ThumbnailLoadListener : YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        override fun onInitializationFailure(view: YouTubeThumbnailView, result: YouTubeInitializationResult) {
        }

        /**
         * Registers itself for load callbacks, then stores the loader. put returns any loader
         * already mapped to this view, and that one is released, so only one loader per view stays
         * live.
         */
        override fun onInitializationSuccess(view: YouTubeThumbnailView, loader: YouTubeThumbnailLoader) {
            loader.setOnThumbnailLoadedListener(this)
            thumbnailLoaders.put(view, loader)?.release()
            // The tag was set to the video id in onBindViewHolder before initialize; this cast
            // fails if the tag is not a String.
            val videoId = view.tag as String
            // Shows a flat colour until the thumbnail arrives.
            view.setImageDrawable(ColorDrawable(Color.parseColor("#BDBDBD")))
            try {
                loader.setVideo(videoId)
            } catch (e: RemoteException) {
                // Wraps the checked RemoteException in an unchecked one, which propagates out of
                // this callback.
                throw IllegalStateException(e)
            }
        }

        override fun onThumbnailError(
            view: YouTubeThumbnailView,
            errorReason: YouTubeThumbnailLoader.ErrorReason,
        ) {
        }

        override fun onThumbnailLoaded(view: YouTubeThumbnailView, videoId: String) {

        }

    }

    /**
     * Posts a DownloadUrlEvent with the Google Drive download URL of the given file id.
     */
    fun requestDownloadUrl(inputUrl: String) {
        // The id is trimmed first, so a leading space left over from splitting on the marker does
        // not reach the URL.
        EventBus.getDefault().post(DownloadUrlEvent("https://drive.google.com/uc?export=download&id=" + inputUrl.trim()))
    }

}
