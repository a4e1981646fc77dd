package app.community.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.navigation.model.OnboardingStep
import app.ui.onboarding.language.LanguageDialogFragment
import app.ui.onboarding.language.WelcomeCommunityFragment

/**
 *  This is to manage the navigation between tabs
 *  @param fragmentManager fragment manager
 *  @param tabs list of [OnboardingStep] to show
 */
class TabsPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val tabs: List<OnboardingStep>
) : FragmentStatePagerAdapter(fragmentManager) {


    /**
     * The item count is length of [tabs]
     */
    override fun getCount(): Int {
        // One page per step. An empty list shows no pages.
        return tabs.size
    }


    /**
     * Gets the item at given position i.e a new instance of [Fragment] at [position] to be shown to user
     */
    override fun getItem(position: Int): Fragment {
        // The when must cover every OnboardingStep, so a new step does not compile until it is
        // mapped here. Each call builds a fresh fragment.
        return when (tabs[position]) {
            OnboardingStep.WELCOME -> WelcomeCommunityFragment()
            OnboardingStep.COMMUNITY_LANGUAGE -> LanguageDialogFragment()
        }
    }


}
