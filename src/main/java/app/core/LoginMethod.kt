/*
 * Names the three sign-in providers a user can choose from.
 */
package app.core

/**
 * The ways a user signs in.
 */
enum class LoginMethod {
    GOOGLE,
    FACEBOOK,
    ACCOUNT_KIT
}
