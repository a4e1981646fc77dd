/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and turns each push into a system
 * notification. onMessageReceived copies the payload into a Bundle and logs it to analytics. It
 * then passes the Bundle to handleCleverTapNotification when CleverTap claims it, and to
 * handleCustomPush otherwise. Each handler registers a notification channel on Android O and
 * later, may queue a save through saveNotificationUser, builds a NotificationCompat builder, and
 * ends in postNotification or notifyBuilder. postNotification can route a builder through EventBus
 * instead, and onNoSubscriber posts it here when nothing else receives it. A single-thread
 * executor runs token uploads and notification saves in order, off the calling thread.
 */
package com.talveren.app.presentation.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData

import com.google.firebase.messaging.RemoteMessage
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.PostNotificationData
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.UpdateUserToken
import com.talveren.app.presentation.splash.SplashActivity
import com.talveren.app.premium.R
import com.talveren.app.premium.R as AppR

import app.events.NotificationBuildEvent
import app.switchmap.category.BaseMessagingService
import app.core.ChannelType
import app.chat.observeResult
import app.chat.buildCompat
import app.analytics.AnalyticsManager
import com.clevertap.android.sdk.CleverTapAPI
import com.squareup.picasso.Picasso

import java.io.IOException
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.NoSubscriberEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The instance is registered on the default EventBus from onCreate until onDestroy, so
 * onNoSubscriber only fires while the service is alive; the injected use cases must be set before
 * any push or token arrives.
 */
class MyFirebaseMessagingService : BaseMessagingService() {

    /* ---------------- DI ---------------- */

    @Inject lateinit var analyticsTracker: AnalyticsManager
    /**
     * postNotificationData and getUser are used only inside the executor task started by
     * saveNotificationUser, and updateUserToken only by TokenUploadTask, so all three run on the
     * executor thread.
     */
    @Inject lateinit var postNotificationData: PostNotificationData
    @Inject lateinit var getUser: GetUser
    @Inject lateinit var updateUserToken: UpdateUserToken

    /**
     * A pool of one thread runs submitted tasks one at a time in submission order, so a token
     * upload and a notification save queued close together never run in parallel.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Each value this holds is passed to ResultLogger through the observer attached in init;
     * nothing in this class sets a value on it.
     */
    val registrationResult = MutableLiveData<Result<Boolean>>()

    init {
        // Attached once per service instance at construction, before onCreate, through the
        // observeResult extension with ResultLogger.onResult as the callback.
        registrationResult.observeResult(ResultLogger::onResult)
    }

    /* ---------------- FCM TOKEN ---------------- */

    override fun onNewToken(s: String) {
        // Runs the base class token handling first, then forwards the same token to CleverTap and
        // the backend.
        super.onNewToken(s)
        // The second argument asks CleverTap to register the token for push on this device.
        CleverTapAPI.getDefaultInstance(this).pushFcmRegistrationId(s, true)
        Timber.d("New FCM Token received")
        // The upload is queued rather than run here, so a slow network call does not hold up the
        // messaging callback; the token is passed twice to fill both constructor parameters.
        executor.execute(TokenUploadTask(s, this, s))
    }

    /**
     * Keeps a reference to the service only to reach its injected updateUserToken use case when
     * the task runs on the executor thread.
     */
    private class TokenUploadTask(
        private val token: String,
        private val service: MyFirebaseMessagingService,
        oldToken: String
    ) : Runnable {
        override fun run() {
            // Runs synchronously on the executor thread, so a following queued task starts only
            // after this call returns.
            service.updateUserToken.executeNow(token)
        }
    }

    /* ---------------- CUSTOM PUSH ---------------- */

    fun handleCustomPush(extras: Bundle) {
        // rand also supplies the PendingIntent request codes in the standard path below, so each
        // notification gets an id and a request code from the same generator.
        val rand = Random()
        // abs keeps most ids non-negative, but abs(Int.MIN_VALUE) is still Int.MIN_VALUE;
        // NotificationManager accepts any int as an id.
        val notifyId = abs(rand.nextInt())

        // A missing channel_name, or one ChannelType.fromName maps to null, falls back to
        // ChannelType.OTHERS, which also disables saving in saveNotificationUser.
        val channelType = extras.getString("channel_name", null)
            ?.let { ChannelType.fromName(it) } ?: ChannelType.OTHERS

        // Channels exist only from Android O; on older versions the channel id passed to the
        // builders is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel: NotificationChannel
            val description: String

            // GENERAL, LEARN and LAUGH get their own channel ids; every other ChannelType,
            // including OTHERS, shares DEFAULT_CHANNEL.
            when (channelType) {
                ChannelType.GENERAL -> {
                    channel = NotificationChannel(GENERAL_CHANNEL, "General", importance)
                    description = "General messages related to the app"
                }
                ChannelType.LEARN -> {
                    channel = NotificationChannel(LEARN_CHANNEL, "Learn", importance)
                    description = "Messages related to the Course"
                }
                ChannelType.LAUGH -> {
                    channel = NotificationChannel(LAUGH_CHANNEL, "Laugh", importance)
                    description = "Funny jokes you can share with everyone"
                }
                else -> {
                    channel = NotificationChannel(DEFAULT_CHANNEL, "Notification", importance)
                    description = "All notification related to the app will be received here"
                }
            }
            // Creating a channel whose id already exists does not duplicate it; Android only
            // refreshes its name and description.
            channel.description = description
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            // DEFAULT_CHANNEL is always created as well, because every builder in this method
            // posts to DEFAULT_CHANNEL whatever channel_name selected.
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(DEFAULT_CHANNEL, "Notification", importance).apply {
                    this.description = "All notification related to the app will be received here"
                }
            )
        }

        // Only the exact lowercase string "true" enables saving; "True", "1" or a missing key
        // leave shouldSave false.
        val shouldSave = "true" == extras.getString("should_save", null)
        val context = applicationContext

        // When deepLink equals "69" ignoring case, tapping opens the app's store listing through a
        // market URI; any other value, including a missing key read as "", opens SplashActivity
        // with the whole push Bundle attached.
        val intent =
            if ("69".equals(extras.getString("deepLink", ""), ignoreCase = true)) {
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            } else {
                // Setting a unique action makes each intent differ under Intent.filterEquals, so a
                // PendingIntent for one push does not pick up another push's extras.
                Intent(context, SplashActivity::class.java)
                    .setAction(System.currentTimeMillis().toString())
                    .putExtra("push", extras)
                    .putExtra("notification_id", notifyId)
            }

        // Either value may be null; the standard builders below substitute a fallback title and an
        // empty body.
        val title = extras.getString("title")
        val message = extras.getString("body")

        // The save is queued on the executor and does not delay the notification;
        // saveNotificationUser returns at once for ChannelType.OTHERS.
        if (shouldSave) {
            saveNotificationUser(
                title,
                message,
                extras.getString("deepLink", ""),
                extras.getString("bigPicture", ""),
                channelType
            )
        }

        // Styles A, B and C are drawn with custom RemoteViews layouts instead of the standard templates
        if (extras.get("style") != null &&
            (extras.get("style") == "A" || extras.get("style") == "B" || extras.get("style") == "C")
        ) {
            // The style check is case-sensitive, so "a" or "D" falls through to the standard
            // builders below; a matched style gets its own random id instead of notifyId.
            val customId = abs(Random().nextInt())
            val customContext = applicationContext
            // The app name is used only when the key is missing, while an empty title is kept as
            // it is.
            val customTitle = extras.getString("title", getString(R.string.app_name))
            val customBody = extras.getString("body", "")
            val bigPicture = extras.getString("bigPicture", "")
            val button1Text = extras.getString("button_1_text", "")
            val button2Text = extras.getString("button_2_text", "")
            // Color.parseColor throws IllegalArgumentException for text such as "blue" or "#12";
            // from onMessageReceived that reaches its Throwable catch and the push is dropped
            // without a notification.
            val textColor = extras.getString("textColor", "#17AAF5")
            val backgroundColor = extras.getString("background", "#FFFFFF")
            val customStyle = extras.getString("style", "")

            // No else branch is needed because the enclosing check admits only A, B or C.
            when (customStyle) {
                "A" -> {
                    // Style A supplies only a collapsed custom view, so the notification has no
                    // custom expanded layout.
                    val collapsedView = RemoteViews(packageName, AppR.layout.view_collapsed_notification)
                    collapsedView.setTextViewText(AppR.id.content_title, customTitle)
                    // A null or whitespace-only body hides the text row rather than showing an
                    // empty line.
                    if (customBody.isNullOrBlank()) {
                        collapsedView.setViewVisibility(AppR.id.content_text, View.GONE)
                    } else {
                        collapsedView.setTextViewText(AppR.id.content_text, customBody)
                    }
                    collapsedView.setTextColor(AppR.id.content_title, Color.parseColor(textColor))
                    collapsedView.setTextColor(AppR.id.content_text, Color.parseColor(textColor))
                    // The timestamp is the time the push was handled on this device, formatted as
                    // a time of day only.
                    collapsedView.setTextViewText(
                        AppR.id.timestamp,
                        DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)
                    )
                    collapsedView.setTextColor(AppR.id.timestamp, Color.parseColor(textColor))
                    // RemoteViews calls setBackgroundColor by name on the root view when the
                    // layout is inflated, because the view object is not available here.
                    collapsedView.setInt(
                        AppR.id.rootLayout,
                        "setBackgroundColor",
                        Color.parseColor(backgroundColor)
                    )

                    // Same market-versus-SplashActivity rule as the intent built above, but with
                    // customId in the extras so the opened activity receives this notification's
                    // id.
                    val contentIntent =
                        if ("69".equals(extras.getString("deepLink", ""), ignoreCase = true)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        } else {
                            Intent(customContext, SplashActivity::class.java)
                                .setAction(System.currentTimeMillis().toString())
                                .putExtra("push", extras)
                                .putExtra("notification_id", customId)
                        }

                    // getIdentifier returns 0 when no drawable named ic_notification_icon exists,
                    // and the icon is looked up by name at runtime instead of through R.
                    val customBuilder = NotificationCompat.Builder(customContext, DEFAULT_CHANNEL)
                        .setSmallIcon(
                            customContext.resources.getIdentifier(
                                "ic_notification_icon",
                                "drawable",
                                customContext.packageName
                            )
                        )
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setColor(Color.parseColor(backgroundColor))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                abs(Random().nextInt()),
                                contentIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT
                            )
                        )
                        .setCustomContentView(collapsedView)
                    // Custom styles call notifyBuilder directly, so they never take the EventBus
                    // route in postNotification even when post_id and action are set.
                    notifyBuilder(customBuilder, customId)
                }
                "B" -> {
                    // Style B builds an expanded view with up to two buttons and an image, plus
                    // the same collapsed view as style A.
                    val expandedView = RemoteViews(packageName, AppR.layout.view_expanded_notification)
                    expandedView.setTextViewText(AppR.id.content_title, customTitle)
                    if (customBody.isNullOrBlank()) {
                        expandedView.setViewVisibility(AppR.id.content_text, View.GONE)
                    } else {
                        expandedView.setTextViewText(AppR.id.content_text, customBody)
                    }
                    // A button whose text is missing or blank is hidden, so a push with neither
                    // button text shows no buttons.
                    if (button1Text.isNullOrBlank()) {
                        expandedView.setViewVisibility(AppR.id.btn1, View.GONE)
                    } else {
                        expandedView.setTextViewText(AppR.id.btn1, button1Text)
                    }
                    if (button2Text.isNullOrBlank()) {
                        expandedView.setViewVisibility(AppR.id.btn2, View.GONE)
                    } else {
                        expandedView.setTextViewText(AppR.id.btn2, button2Text)
                    }
                    expandedView.setTextColor(AppR.id.content_title, Color.parseColor(textColor))
                    expandedView.setTextColor(AppR.id.content_text, Color.parseColor(textColor))
                    expandedView.setTextColor(AppR.id.btn1, Color.parseColor(textColor))
                    expandedView.setTextColor(AppR.id.btn2, Color.parseColor(textColor))
                    expandedView.setInt(
                        AppR.id.rootLayout,
                        "setBackgroundColor",
                        Color.parseColor(backgroundColor)
                    )
                    // A missing or blank bigPicture hides the image view without trying a
                    // download.
                    if (bigPicture.isNullOrBlank()) {
                        expandedView.setViewVisibility(AppR.id.notification_img, View.GONE)
                    } else {
                        // If the image load throws IOException, the image view is hidden and the
                        // notification is still posted.
                        try {
                            // Picasso's get downloads and decodes synchronously, blocking the
                            // calling thread until the bitmap is ready or the load fails.
                            expandedView.setImageViewBitmap(
                                AppR.id.notification_img,
                                Picasso.with(this).load(bigPicture).get()
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                            expandedView.setViewVisibility(AppR.id.notification_img, View.GONE)
                        }
                    }

                    // button_1_dl equal to "69" ignoring case opens the store listing; otherwise
                    // SplashActivity receives custom_push "LEFT" so it can tell which button was
                    // tapped.
                    val leftIntent =
                        if ("69".equals(extras.getString("button_1_dl", ""), ignoreCase = true)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        } else {
                            Intent(customContext, SplashActivity::class.java)
                                .setAction(System.currentTimeMillis().toString())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("push", extras)
                                .putExtra("custom_push", "LEFT")
                                .putExtra("notification_id", customId)
                        }
                    // Mirrors the left button, keyed by button_2_dl and marked custom_push
                    // "RIGHT".
                    val rightIntent =
                        if ("69".equals(extras.getString("button_2_dl", ""), ignoreCase = true)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        } else {
                            Intent(customContext, SplashActivity::class.java)
                                .setAction(System.currentTimeMillis().toString())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("push", extras)
                                .putExtra("custom_push", "RIGHT")
                                .putExtra("notification_id", customId)
                        }
                    // Random request codes keep the two button PendingIntents and the content
                    // PendingIntent distinct; FLAG_CANCEL_CURRENT replaces any existing
                    // PendingIntent that matches on request code and intent.
                    expandedView.setOnClickPendingIntent(
                        AppR.id.btn1,
                        PendingIntent.getActivity(
                            this,
                            abs(Random().nextInt()),
                            leftIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    )
                    expandedView.setOnClickPendingIntent(
                        AppR.id.btn2,
                        PendingIntent.getActivity(
                            this,
                            abs(Random().nextInt()),
                            rightIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    )

                    // Built the same way as in style A so the collapsed form looks the same across
                    // styles.
                    val collapsedView = RemoteViews(packageName, AppR.layout.view_collapsed_notification)
                    collapsedView.setTextViewText(AppR.id.content_title, customTitle)
                    if (customBody.isNullOrBlank()) {
                        collapsedView.setViewVisibility(AppR.id.content_text, View.GONE)
                    } else {
                        collapsedView.setTextViewText(AppR.id.content_text, customBody)
                    }
                    collapsedView.setTextColor(AppR.id.content_title, Color.parseColor(textColor))
                    collapsedView.setTextColor(AppR.id.content_text, Color.parseColor(textColor))
                    collapsedView.setTextViewText(
                        AppR.id.timestamp,
                        DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)
                    )
                    collapsedView.setTextColor(AppR.id.timestamp, Color.parseColor(textColor))
                    collapsedView.setInt(
                        AppR.id.rootLayout,
                        "setBackgroundColor",
                        Color.parseColor(backgroundColor)
                    )

                    // Rebuilt here with the same rule as in style A; it goes to the whole
                    // notification, not to the buttons.
                    val contentIntent =
                        if ("69".equals(extras.getString("deepLink", ""), ignoreCase = true)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        } else {
                            Intent(customContext, SplashActivity::class.java)
                                .setAction(System.currentTimeMillis().toString())
                                .putExtra("push", extras)
                                .putExtra("notification_id", customId)
                        }

                    // Both custom views are attached; the system shows the expanded view when the
                    // user expands the notification.
                    val customBuilder = NotificationCompat.Builder(customContext, DEFAULT_CHANNEL)
                        .setSmallIcon(
                            customContext.resources.getIdentifier(
                                "ic_notification_icon",
                                "drawable",
                                customContext.packageName
                            )
                        )
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setColor(Color.parseColor(backgroundColor))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                abs(Random().nextInt()),
                                contentIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT
                            )
                        )
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)
                    // Posted under customId, so a later push never replaces this one unless the
                    // random ids collide.
                    notifyBuilder(customBuilder, customId)
                }
                "C" -> {
                    // Style C uses a separate expanded layout showing a time, the title and the
                    // image, with no body text or buttons.
                    val expandedView = RemoteViews(packageName, AppR.layout.remote_notification_expanded)
                    expandedView.setTextViewText(
                        AppR.id.txvTime,
                        DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)
                    )
                    // The expanded view takes no text or background colour; only the collapsed
                    // view below uses textColor and background.
                    expandedView.setTextViewText(AppR.id.txvTitle, customTitle)
                    // Same image rule as style B: blank skips the load, and an IOException hides
                    // the view.
                    if (bigPicture.isNullOrBlank()) {
                        expandedView.setViewVisibility(AppR.id.imageBigPiture, View.GONE)
                    } else {
                        try {
                            expandedView.setImageViewBitmap(
                                AppR.id.imageBigPiture,
                                Picasso.with(this).load(bigPicture).get()
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                            expandedView.setViewVisibility(AppR.id.imageBigPiture, View.GONE)
                        }
                    }

                    // Same collapsed view as styles A and B.
                    val collapsedView = RemoteViews(packageName, AppR.layout.view_collapsed_notification)
                    collapsedView.setTextViewText(AppR.id.content_title, customTitle)
                    if (customBody.isNullOrBlank()) {
                        collapsedView.setViewVisibility(AppR.id.content_text, View.GONE)
                    } else {
                        collapsedView.setTextViewText(AppR.id.content_text, customBody)
                    }
                    collapsedView.setTextColor(AppR.id.content_title, Color.parseColor(textColor))
                    collapsedView.setTextColor(AppR.id.content_text, Color.parseColor(textColor))
                    collapsedView.setTextViewText(
                        AppR.id.timestamp,
                        DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)
                    )
                    collapsedView.setTextColor(AppR.id.timestamp, Color.parseColor(textColor))
                    collapsedView.setInt(
                        AppR.id.rootLayout,
                        "setBackgroundColor",
                        Color.parseColor(backgroundColor)
                    )

                    // Same content-intent rule as the other custom styles.
                    val contentIntent =
                        if ("69".equals(extras.getString("deepLink", ""), ignoreCase = true)) {
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        } else {
                            Intent(customContext, SplashActivity::class.java)
                                .setAction(System.currentTimeMillis().toString())
                                .putExtra("push", extras)
                                .putExtra("notification_id", customId)
                        }

                    // This style uses FLAG_UPDATE_CURRENT, which keeps a matching PendingIntent
                    // and replaces its extras with the new intent's extras.
                    val customBuilder = NotificationCompat.Builder(customContext, DEFAULT_CHANNEL)
                        .setSmallIcon(
                            customContext.resources.getIdentifier(
                                "ic_notification_icon",
                                "drawable",
                                customContext.packageName
                            )
                        )
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setColor(Color.parseColor(backgroundColor))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                abs(Random().nextInt()),
                                contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)
                    // Posted directly with customId, like styles A and B.
                    notifyBuilder(customBuilder, customId)
                }
            }
            // Returning here stops the standard builders below from also posting a second
            // notification for the same push.
            return
        }

        // The presence of a bigPicture key picks the picture style, even if its value is empty; an
        // empty or failed load leaves the picture unset.
        val builder =
            if (extras.containsKey("bigPicture")) {
                NotificationCompat.Builder(context, DEFAULT_CHANNEL)
                    .setSmallIcon(
                        context.resources.getIdentifier(
                            "ic_notification_icon",
                            "drawable",
                            context.packageName
                        )
                    )
                    .setColor(Color.parseColor("#0087CC"))
                    .setContentTitle(title ?: "Talveren")
                    .setContentText(message ?: "")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(longArrayOf(500, 500))
                    .setAutoCancel(true)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            this,
                            abs(rand.nextInt()),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    .setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(
                                try {
                                    // An IOException turns into a null bitmap, so the notification
                                    // is still posted with title and text only.
                                    Picasso.with(this)
                                        .load(extras.getString("bigPicture"))
                                        .get()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    null
                                }
                            )
                    )
                    .buildCompat()
            } else {
                // Without bigPicture, the full body is shown when expanded through BigTextStyle,
                // and an empty string is used when body is null.
                NotificationCompat.Builder(context, DEFAULT_CHANNEL)
                    .setSmallIcon(
                        context.resources.getIdentifier(
                            "ic_notification_icon",
                            "drawable",
                            context.packageName
                        )
                    )
                    .setColor(Color.parseColor("#0087CC"))
                    .setContentTitle(title ?: "Talveren")
                    .setContentText(message ?: "")
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(longArrayOf(500, 500))
                    .setContentIntent(
                        PendingIntent.getActivity(
                            this,
                            abs(rand.nextInt()),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(message ?: "")
                    )
                    .buildCompat()
            }

        // Uses notifyId from the top of the method, and may hand the builder to EventBus instead
        // of posting it.
        postNotification(builder, extras, notifyId)
    }

    /**
     * Registering here is what lets onNoSubscriber receive events that no other subscriber takes.
     */
    override fun onCreate() {
        super.onCreate()
        // EventBus needs at least one @Subscribe method on this class for register to succeed;
        // onNoSubscriber fills that role.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from calling into a destroyed
        // service.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus posts a NoSubscriberEvent whenever an event has no subscriber, and ThreadMode.MAIN
     * delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoSubscriber(event: NoSubscriberEvent) {
        Timber.d("On No Subscriber")
        val original = event.originalEvent
        // NoSubscriberEvent arrives for any unhandled event type; only a NotificationBuildEvent is
        // posted, using the builder and id it carries.
        if (original is NotificationBuildEvent) {
            notifyBuilder(original.builder, original.notificationId)
        }
    }

    /**
     * A push with a data map goes to one of the two handlers; a push with only a notification part
     * is rebuilt into a title and body Bundle and treated as a custom push; a push with neither is
     * ignored.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived ${remoteMessage.data}")
        Timber.d(TAG, "onMessageReceived: %s", remoteMessage.data)
        // Any Throwable from parsing, analytics, colour parsing or building is logged and
        // swallowed, so one bad push drops only its own notification.
        try {
            val data = remoteMessage.data
            // A data map with even one entry takes this branch, and the notification part is then
            // ignored.
            if (data.isNotEmpty()) {
                val payload = Bundle()
                val ad = HashMap<String, String>()
                // Each entry is copied into both the Bundle passed to the handlers and the map
                // sent to analytics, so both hold the same key-value pairs.
                for ((key, value) in remoteMessage.data) {
                    payload.putString(key, value)
                    ad[key] = value
                }
                analyticsTracker.logEvent(
                    "push_received",
                    ad,
                    AnalyticsManager.LogLevel.CUSTOM
                )
                // CleverTap inspects the Bundle to decide whether it sent the push; anything it
                // does not claim goes through the custom handler.
                if (CleverTapAPI.getNotificationInfo(payload).fromCleverTap) {
                    Timber.d(TAG, "onMessageReceived: from Clevertap")
                    handleCleverTapNotification(payload)
                } else {
                    Timber.d(TAG, "onMessageReceived: Custom")
                    handleCustomPush(payload)
                }
            } else {
                // With no data and no notification part there is nothing to show, so the method
                // returns early.
                val notification = remoteMessage.notification ?: return
                val payload = Bundle()
                val ad = HashMap<String, String>()

                // Kotlin's toString on a null String gives "null", so a push without a title logs
                // title as the text "null" rather than failing.
                ad["title"] = notification.title.toString()
                ad["body"] = notification.body.toString()
                ad["push_data"] = remoteMessage.notification.toString()

                analyticsTracker.logEvent(
                    "push_received",
                    ad,
                    AnalyticsManager.LogLevel.CUSTOM
                )

                // Only title and body are copied, so this path never has a style, bigPicture,
                // deepLink or should_save and always ends in the standard BigTextStyle
                // notification.
                payload.putString("title", notification.title)
                payload.putString("body", notification.body)

                handleCustomPush(payload)
            }
        } catch (e: Throwable) {
            // The tag is passed as the first argument after the throwable, so the logged message
            // is built from it.
            Timber.e(e, TAG, "Error parsing FCM message")
        }
    }

    /**
     * Handles payloads CleverTap recognised, reading its own keys: nt for the title, nm for the
     * message, wzrk_dl for the deep link and wzrk_bp for the picture.
     */
    fun handleCleverTapNotification(extras: Bundle) {
        Timber.d(TAG, "handleCleverTapNotification: ")

        // A missing or empty nm makes isFromCT false, which stops the method below without a
        // notification.
        val isFromCT = !extras.getString("nm").isNullOrEmpty()
        // The id comes from its own Random, while rand supplies the PendingIntent request codes
        // below.
        val notifyId = abs(Random().nextInt())
        val rand = Random()

        // The block runs only when there is no wzrk_d key and nm is non-empty; for example nm "Hi"
        // without wzrk_d posts, while any payload carrying wzrk_d posts nothing here.
        if (!(extras.containsKey("wzrk_d") || !isFromCT)) {
            // Same channel mapping as in handleCustomPush, with OTHERS as the fallback.
            val channelType = extras.getString("channel_name", null)
                ?.let { ChannelType.fromName(it) } ?: ChannelType.OTHERS

            // Unlike handleCustomPush, only the chosen channel is created here, while the builders
            // below still post to DEFAULT_CHANNEL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel: NotificationChannel
                val description: String

                when (channelType) {
                    ChannelType.GENERAL -> {
                        channel = NotificationChannel(GENERAL_CHANNEL, "General", importance)
                        description = "General messages related to the app"
                    }
                    ChannelType.LEARN -> {
                        channel = NotificationChannel(LEARN_CHANNEL, "Learn", importance)
                        description = "Messages related to the Course"
                    }
                    ChannelType.LAUGH -> {
                        channel = NotificationChannel(LAUGH_CHANNEL, "Laugh", importance)
                        description = "Funny jokes you can share with everyone"
                    }
                    else -> {
                        channel = NotificationChannel(DEFAULT_CHANNEL, "Notification", importance)
                        description = "All notification related to the app will be received here"
                    }
                }
                // Creating an existing channel id again only updates its name and description.
                channel.description = description
                getSystemService(NotificationManager::class.java)
                    ?.createNotificationChannel(channel)
            }

            // Same exact "true" rule as in handleCustomPush.
            val shouldSave = "true" == extras.getString("should_save", null)
            val context = applicationContext

            // When wzrk_dl equals "69" ignoring case, tapping opens the store listing; otherwise
            // the intent carries every extra both at the top level and as the nested push Bundle.
            val intent =
                if ("69".equals(extras.getString("wzrk_dl", ""), true))
                    // No unique action is set on this intent, so two such intents differ only in
                    // extras, which Intent.filterEquals ignores; each PendingIntent still gets a
                    // random request code.
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                else Intent(context, SplashActivity::class.java)
                    .putExtras(extras)
                    .putExtra("push", extras)
                    .putExtra("notification_id", notifyId)

            // The title may be null; nm is non-empty here because of the gate above.
            val title = extras.getString("nt")
            val message = extras.getString("nm")

            // Saves with wzrk_dl and wzrk_bp in the deep link and image fields, defaulting each to
            // "" when missing.
            if (shouldSave) {
                saveNotificationUser(
                    title,
                    message,
                    extras.getString("wzrk_dl", ""),
                    extras.getString("wzrk_bp", ""),
                    channelType
                )
            }

            // As in handleCustomPush, the presence of the wzrk_bp key alone selects the picture
            // style.
            val builder =
                if (extras.containsKey("wzrk_bp")) {
                    NotificationCompat.Builder(context, DEFAULT_CHANNEL)
                        .setSmallIcon(
                            context.resources.getIdentifier(
                                "ic_notification_icon",
                                "drawable",
                                context.packageName
                            )
                        )
                        .setColor(Color.parseColor("#0087CC"))
                        .setContentTitle(title ?: "Talveren")
                        .setContentText(message ?: "")
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(longArrayOf(500, 500))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                abs(rand.nextInt()),
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                        .setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(
                                    try {
                                        // A failed download gives a null bitmap and the
                                        // notification is still posted.
                                        Picasso.with(this)
                                            .load(extras.getString("wzrk_bp"))
                                            .get()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        null
                                    }
                                )
                        )
                        .buildCompat()
                } else {
                    // This branch falls back to the app_name string resource when nt is missing,
                    // while the picture branch uses a fixed literal title.
                    NotificationCompat.Builder(context, DEFAULT_CHANNEL)
                        .setSmallIcon(
                            context.resources.getIdentifier(
                                "ic_notification_icon",
                                "drawable",
                                context.packageName
                            )
                        )
                        .setColor(Color.parseColor("#0087CC"))
                        .setContentTitle(title ?: getString(R.string.app_name))
                        .setContentText(message ?: "")
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(longArrayOf(500, 500))
                        .setContentIntent(
                            PendingIntent.getActivity(
                                this,
                                abs(rand.nextInt()),
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                        .setStyle(
                            NotificationCompat.BigTextStyle().bigText(message ?: "")
                        )
                        .buildCompat()
                }

            // Goes through postNotification, so a CleverTap payload with post_id and action
            // "comment" is also routed through EventBus.
            postNotification(builder, extras, notifyId)
        }
    }

    /* ---------------- HELPERS ---------------- */

    fun postNotification(
        builder: NotificationCompat.Builder,
        bundle: Bundle,
        id: Int
    ) {
        // Only a push whose post_id is present and whose action is exactly "comment" is posted as
        // a NotificationBuildEvent; any other push, or a comment push without post_id, is shown at
        // once.
        val postId = bundle.getString("post_id")
        if (postId != null && "comment" == bundle.getString("action")) {
            // A subscriber elsewhere may take the event; if none is registered, EventBus sends
            // NoSubscriberEvent and onNoSubscriber posts the builder under the same id.
            EventBus.getDefault().post(NotificationBuildEvent(builder, postId, id))
        } else {
            notifyBuilder(builder, id)
        }
    }

    /**
     * The final step for every notification in this class: it builds the Notification and shows it
     * under the given id.
     */
    fun notifyBuilder(
        builder: NotificationCompat.Builder,
        id: Int
    ) {
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with an id already in use replaces that notification instead of adding a new
        // one.
        manager.notify(id, builder.build())
    }

    /**
     * Saves only pushes with a recognised channel; everything else runs on the executor, so the
     * caller returns before any lookup or write.
     */
    fun saveNotificationUser(
        title: String?,
        body: String?,
        deepLink: String?,
        image: String?,
        channelType: ChannelType
    ) {
        // OTHERS covers a missing or unknown channel_name, so such pushes are never stored.
        if (channelType == ChannelType.OTHERS) return
        executor.execute {
            // Looks up the current user on the executor thread, and nothing is stored unless the
            // result is a Success with non-null data.
            val result = getUser.executeNow(GetUser.Param(false))
            if (result is Result.Success && result.data != null) {
                val user = result.data!!
                // Stores one NotificationUser with the user's id and current course id, the
                // channel enum's name such as "LEARN", and the time the push was handled on this
                // device in milliseconds.
                postNotificationData.executeNow(
                    listOf(
                        NotificationUser(
                            deepLink,
                            user.id,
                            user.currentCourseId,
                            channelType.name,
                            body,
                            image,
                            title,
                            System.currentTimeMillis()
                        )
                    )
                )
            }
        }
    }

    /**
     * Turns each Result reported for registrationResult into a debug log line and does nothing
     * else.
     */
    object ResultLogger {
        fun onResult(result: Result<Boolean>) {
            // Success with data true logs a success line, and Success with false or null data logs
            // a failure line.
            if (result is Result.Success) {
                if (result.data == true) {
                    Timber.d("FCM Success")
                } else {
                    Timber.d("Failure")
                }
            } else if (result is Result.Error) {
                // Errors are logged without their details, and Loading is ignored.
                Timber.d("Error")
            } else if (result === Result.Loading) {
                // no-op
            }
        }
    }

    /**
     * The channel ids here must stay stable, because Android keeps channels by id and users'
     * channel settings are tied to them.
     */
    companion object {
        val TAG: String = MyFirebaseMessagingService::class.java.simpleName
        /**
         * DEFAULT_CHANNEL is the channel every builder in this class posts to, whatever
         * channel_name selected.
         */
        const val DEFAULT_CHANNEL = "default_channel_talveren"
        const val GENERAL_CHANNEL = "general_talveren"
        const val LEARN_CHANNEL = "learn_talveren"
        const val LAUGH_CHANNEL = "laugh_talveren"
    }
}
