/*
 * Shows the fragment_sessions layout with no other logic. The view is inflated without being
 * attached to the container, which leaves the fragment manager to add it.
 */
package sessions.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talveren.app.premium.R

/**
 * Sessions Fragment
 * */
class SessionsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_sessions, container, false)
    }

}
