/*
 * Non-cancelable onboarding dialog that pages through caller-supplied OnboardingStep pages and
 * saves the user's choices. While resumed it listens on the EventBus. A terms event saves a copy
 * of the cached user with agreedToCommunityPolicy set, then moves to the second page. A language
 * event saves the chosen language, then dismisses. The cached user arrives from the view model's
 * user LiveData through UserObserver, so both handlers do nothing until a non-null user has been
 * emitted, and communityPages must be assigned before the view is created or the pager gets no
 * adapter.
 */
package app.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.Observer
import app.community.ui.TabsPagerAdapter
import app.events.CommunityLanguageEvent
import app.events.CommunityTermsEvent
import app.navigation.model.OnboardingStep
import com.talveren.app.domain.entities.user.User
import com.talveren.app.premium.R
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_onboarding.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityOnboardingDialog : DaggerDialogFragment() {

    internal var pageIndex = 0

    @Inject
    lateinit var viewModel: OnboardingViewModel
    private lateinit var layoutView: View
    private var pagerAdapter: TabsPagerAdapter? = null
    /**
     * Read only in onViewCreated; a null value leaves the pager empty.
     */
    var communityPages: List<OnboardingStep>? = null
    var user : User? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreeToCommunityTerms(e: CommunityTermsEvent) {
        user?.let {
            val u = it.copy(agreedToCommunityPolicy = true)
            // Any emission of the save LiveData advances the pager, whether the save succeeded or
            // not, and the fragment as owner stops the callback once its lifecycle ends.
            viewModel.saveUser(u).observe(this, Observer {
                viewPagerCommunity.setCurrentItem(1)
            })
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userCommunityLanguage(e: CommunityLanguageEvent) {
        user?.let {
            val u = it.copy(userCommunityLanguage = e.language)
            viewModel.saveUser(u).observe(this, Observer {
                dismiss()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.dialog_onboarding, container, false)

        // DialogFragment creates the dialog before inflating the view, so it exists here when the
        // fragment is shown as a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE) //Disable title
        isCancelable = false
        return layoutView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Paired with registration in onResume, so the event handlers only run while the dialog is
        // in the foreground.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {

        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        // Setting the size here, after the dialog window exists, makes it span the full width
        // instead of the theme's default.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        communityPages?.let { newPages ->
            this.communityPages = newPages
            this.pagerAdapter = TabsPagerAdapter(
                this.requireContext(),
                this.childFragmentManager,
                newPages as List<OnboardingStep>)
            // A limit equal to the page count keeps every page alive, so 3 steps keep all 3 page
            // fragments in memory while swiping.
            viewPagerCommunity.offscreenPageLimit = newPages.size
            viewPagerCommunity.adapter = pagerAdapter


            viewPagerCommunity.addOnPageChangeListener(
                PageChangeListener(this))
        }
        // Fills the user field that the event handlers copy before saving.
        viewModel.user.observe(this, UserObserver(this))


    }


    override fun onDestroyView() {

        super.onDestroyView()
    }

}
