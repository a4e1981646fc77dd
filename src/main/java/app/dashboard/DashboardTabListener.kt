/*
 * Handles tab changes on the dashboard TabLayout by reading and updating DashboardActivity's
 * fields directly. Selecting a tab plays the click sound, tints the icon and stores the index in
 * activity.currentTabIndex. It also posts NonCommunityTabEvent for tabs other than community,
 * reports the tab to tracking and may open CommunityOnboardingDialog. Every handler looks up the
 * layout's selected position in tabTypes, so that list must hold one entry per tab, in tab order.
 */
package app.dashboard

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.eventbus.index.ViewIds
import app.events.CommunityTabEvent
import app.events.NonCommunityTabEvent
import app.navigation.model.NavigationTab
import app.navigation.model.OnboardingStep
import app.onboarding.CommunityOnboardingDialog
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class DashboardTabListener(
    private val activity: DashboardActivity,
    private val tabTypes: List<NavigationTab>
) : TabLayout.OnTabSelectedListener {

    // Posts a community event when the current tab is the community tab
    override fun onTabReselected(tab: TabLayout.Tab?) {
        val tabLayout: TabLayout = activity.findViewById(ViewIds.tablayoutDashboard)
        val position = tabLayout.selectedTabPosition
        if (tabTypes[position] == NavigationTab.COMMUNITY) {
            val event = CommunityTabEvent()
            EventBus.getDefault().post(event)
        }
    }

    // Highlights the tab, stores its position and opens the community onboarding if needed
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The click sound plays only when the activity has a sound id, which is narrowed to Int
        // for playSound.
        activity.normalClickSoundId?.let { activity.playSound(it.toInt()) }
        val color = ContextCompat.getColor(
            activity.applicationContext,
            R.color.tab_icon_color
        )
        tab?.icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        val tabLayout: TabLayout = activity.findViewById(ViewIds.tablayoutDashboard)
        // The lookup below indexes tabTypes through this field, so it must be assigned first.
        activity.currentTabIndex = tabLayout.selectedTabPosition
        val selectedNavTab = tabTypes[activity.currentTabIndex]

        if (selectedNavTab != NavigationTab.COMMUNITY) {
            EventBus.getDefault().post(NonCommunityTabEvent())
        }
        activity.trackDashboardTab(selectedNavTab.toString())

        activity.analyticsTracker.setCurrentScreen(activity, selectedNavTab.name)

        if(selectedNavTab == NavigationTab.COMMUNITY)
        Timber.d(activity.user.toString())
        // A tab with no community language and a policy flag of exactly false gets the welcome and
        // language steps. With a null user the flag is null rather than false, so control falls to
        // the language-only branch below. Once a community language is set, no dialog opens.
        if (selectedNavTab == NavigationTab.COMMUNITY &&
            (activity.user?.userCommunityLanguage == null &&
                    activity.user?.agreedToCommunityPolicy == false)
        ) {
            Timber.d("UserLanguage ${activity.user?.currentTargetLanguage} and ${activity.user?.currentSourceLanguage}")

            val list = listOf(OnboardingStep.WELCOME, OnboardingStep.COMMUNITY_LANGUAGE)

            // show commits a fragment transaction, which throws IllegalStateException once the
            // activity state is saved; the exception is only logged, so the tab still switches
            // without a dialog.
            try {
                val fragmentTransaction = CommunityOnboardingDialog().apply {
                    communityPages = list
                }

                fragmentTransaction.show(
                    activity.supportFragmentManager,
                    "WELCOME_VOCABULARY_DIALOG"
                )
            } catch (e: IllegalStateException) {
                Timber.d("DashBoardActivity: Throw illegal state exception")
            }

        }else if (selectedNavTab == NavigationTab.COMMUNITY && activity.user?.userCommunityLanguage == null) {

            // Reached when the language is missing but the policy is agreed or unknown, so only
            // the language step is shown, under the same dialog tag.
            val list = listOf(OnboardingStep.COMMUNITY_LANGUAGE)

            try {
                val fragmentTransaction = CommunityOnboardingDialog().apply {
                    communityPages = list
                }

                fragmentTransaction.show(
                    activity.supportFragmentManager,
                    "WELCOME_VOCABULARY_DIALOG"
                )
            } catch (e: IllegalStateException) {
                Timber.d("DashBoardActivity: Throw illegal state exception")
            }
        }
    }

    // Dims the tab icon
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val color = ContextCompat.getColor(activity.applicationContext, R.color.transparentWhite)
        tab?.icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
