/*
 * Entry screen for the rhythm feature: tapping the circle logs an analytics event and checks the
 * RECORD_AUDIO permission. If it is granted, RhythmActivity launches at once; otherwise the
 * permission is requested, and the result either launches the activity or shows a
 * PermissionDeniedDialog. A PermissionEvent on the EventBus runs the same check, but only while
 * the fragment is resumed, because it registers in onResume and unregisters in onPause.
 */
package app.rhythm.chat

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsManager
import app.events.PermissionEvent
import app.feed.tracking.BaseFragment
import app.chat.onClick
import com.talveren.app.premium.R
import com.talveren.app.presentation.rhythm.RhythmActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_rhythm.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class RhythmFragment : BaseFragment() {

    /**
     * Set in onViewCreated; a permission check before that throws, because the lateinit is still
     * unset.
     */
    lateinit var fragmentContext : Context

    @Inject
    lateinit var analyticsTracker: AnalyticsManager

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun askPermissionEvent(event : PermissionEvent){
        requestRecordPermission();
    }

    fun requestRecordPermission() {
        val permissionArray = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
        var permissionStatus: Int = 0
        for (permission in permissionArray) {
            // Granted is 0 and denied is -1, so the sum is zero only when every permission is
            // granted; one denied permission gives -1 and triggers the request.
            permissionStatus += ContextCompat.checkSelfPermission(fragmentContext, permission)
        }
        if (permissionStatus != 0)
            requestPermissions(permissionArray, 20)
        else
            requireActivity().startActivity<RhythmActivity>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_rhythm, container, false)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each result is 0 or -1, so doubling the sum still leaves zero only when all were
        // granted. An empty array, as when the request is cancelled, also sums to zero, which is
        // why emptiness is checked too.
        val overallStatus = grantResults.sum() + grantResults.sum()
        if (grantResults.isNotEmpty() && overallStatus == 0)
            requireActivity().startActivity<RhythmActivity>()
        else
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
                PermissionDeniedDialog(fragmentContext, false).show()
            else
                PermissionDeniedDialog(fragmentContext, true).show()

    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContext = view.context
        circle.onClick {
            analyticsTracker.logEvent("rhythm_start_clicked")
            requestRecordPermission()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
