/*
 * Two onboarding steps, declared in order: welcome, then community language.
 */
package app.navigation.model

enum class OnboardingStep {
    WELCOME,
    COMMUNITY_LANGUAGE
}
