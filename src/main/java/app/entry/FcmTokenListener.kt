package app.entry

import com.talveren.app.presentation.splash.SplashActivity
import d.k.g.o.v0
import timber.log.Timber

class FcmTokenListener(
    private val activity: SplashActivity
) : d.k.b.d.p.c<d.k.g.o.a> {

    override fun a(task: d.k.b.d.p.h<d.k.g.o.a>) {
        // A failed task leaves fcmToken unchanged.
        if (!task.e()) return
        // The nullable cast lets a null result store a null token.
        activity.fcmToken = (task.b() as v0?)?.a
        Timber.d("FCM token received")
    }

}
