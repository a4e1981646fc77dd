/*
 * Awards coins when the signed-in user fills in a profile field or links a Facebook or Google
 * account. execute looks up the current user id, loads the stored user and prices the change with
 * getCoinsToReward against that stored copy. It then builds the new user, with the coins already
 * added, and saves it through userRepository. Only after a successful save does addTransaction log
 * the award through paymentRepository. The Facebook and Google paths merge fields from a
 * caller-supplied user, and each pair of pricing and merging methods checks the same conditions,
 * so coins match the fields that are copied.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.user.RewardedFieldType
import com.talveren.app.domain.entities.user.User
import timber.log.Timber
import javax.inject.Inject

/**
 * Runs as a UseCase that turns a Param into a Response; the three repositories are only read or
 * written inside execute.
 */
class UpdateRewardedField @Inject constructor(
    val preferenceRepository: PreferenceRepository,
    val paymentRepository: PaymentRepository,
    val userRepository: UserRepository
) : UseCase<UpdateRewardedField.Param, UpdateRewardedField.Response>() {

    /**
     * Prices the change by what the stored user lacks, not by the new value: each empty field
     * earns 5 once, and a filled one earns 0. Example: stored name "" gives 5, while stored name
     * "Ann" gives 0, so editing a name again never pays again. The when has no else, so a new
     * RewardedFieldType constant needs a branch here before the code compiles.
     */
    private fun getCoinsToReward(user: User, fieldType: RewardedFieldType, updatedUser: User? = null): Int {
        return when (fieldType) {
            RewardedFieldType.NAME -> {
                if (user.name.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.EMAIL -> {
                if (user.email.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.MOBILE_NUMBER -> {
                if (user.phone.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.IMAGE -> {
                if (user.imageUrl.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.AGE -> {
                // Age is a nullable number rather than text, so only null counts as missing.
                if (user.age == null) {
                    5
                } else 0
            }
            RewardedFieldType.GENDER -> {
                if (user.gender.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.CITY -> {
                if (user.city.isNullOrBlank()) {
                    5
                } else 0
            }
            RewardedFieldType.FACEBOOK -> {
                getCoinsForFacebook(user, updatedUser)
            }
            RewardedFieldType.GOOGLE -> {
                getCoinsForGoogle(user, updatedUser)
            }
            RewardedFieldType.PROFESSION -> {
                if (user.profession.isNullOrBlank()) {
                    5
                } else 0
            }
        }
    }

    /**
     * Gives 5 for a newly linked token, plus 5 for each of name, email and image that is empty on
     * the stored user and filled on updatedUser. Example: token null, name blank, email set, image
     * blank, with updatedUser holding all four, gives 5+5+5 = 15. A null updatedUser gives 0.
     */
    private fun getCoinsForFacebook(user: User, updatedUser: User?): Int {
        updatedUser ?: return 0
        val rewardCoinsForEachPlatform = 5
        var totalCoins = 0

        if (user.facebookToken == null && updatedUser.facebookToken != null) {
            totalCoins += rewardCoinsForEachPlatform
        }

        // These three checks must stay in step with getUpdatedUserForFacebook, or coins would be
        // paid for fields that are never copied.
        if (user.name.isNullOrBlank() && !updatedUser.name.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        if (user.email.isNullOrBlank() && !updatedUser.email.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        if (user.imageUrl.isNullOrBlank() && !updatedUser.imageUrl.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        return totalCoins
    }

    /**
     * Starts from the stored user with the reward already added. It copies a field from
     * updatedUser only where the stored one is empty, so existing values are never overwritten.
     * The id and friends list are copied but earn nothing. A null updatedUser returns the stored
     * user unchanged, which matches the 0 coins priced for that case.
     */
    private fun getUpdatedUserForFacebook(user: User, updatedUser: User?, rewardCoins: Int): User {
        updatedUser ?: return user
        var updatedUserEntity = user.copy(coins = user.coins + rewardCoins)

        if (user.facebookId == null && updatedUser.facebookId != null) {
            updatedUserEntity = updatedUserEntity.copy(facebookId = updatedUser.facebookId)
        }

        // Unlike the other fields, the friends list replaces the stored one whenever updatedUser
        // supplies it.
        if (updatedUser.facebookFriends != null) {
            updatedUserEntity = updatedUserEntity.copy(facebookFriends = updatedUser.facebookFriends)
        }

        if (user.facebookToken == null && updatedUser.facebookToken != null) {
            updatedUserEntity = updatedUserEntity.copy(facebookToken = updatedUser.facebookToken)
        }

        if (user.name.isNullOrBlank() && !updatedUser.name.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(name = updatedUser.name)
        }

        if (user.email.isNullOrBlank() && !updatedUser.email.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(email = updatedUser.email)
        }

        if (user.imageUrl.isNullOrBlank() && !updatedUser.imageUrl.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(imageUrl = updatedUser.imageUrl)
        }
        return updatedUserEntity
    }

    /**
     * Same scoring as getCoinsForFacebook, keyed on googleToken: up to 4 × 5 = 20 coins.
     */
    private fun getCoinsForGoogle(user: User, updatedUser: User?): Int {
        updatedUser ?: return 0
        val rewardCoinsForEachPlatform = 5
        var totalCoins = 0

        if (user.googleToken == null && updatedUser.googleToken != null) {
            totalCoins += rewardCoinsForEachPlatform
        }

        if (user.name.isNullOrBlank() && !updatedUser.name.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        if (user.email.isNullOrBlank() && !updatedUser.email.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        if (user.imageUrl.isNullOrBlank() && !updatedUser.imageUrl.isNullOrBlank()) {
            totalCoins += rewardCoinsForEachPlatform
        }

        return totalCoins
    }

    /**
     * Same merge rules as getUpdatedUserForFacebook, with no friends list; a googleId is copied
     * but not rewarded.
     */
    private fun getUpdatedUserForGoogle(user: User, updatedUser: User?, rewardCoins: Int): User {
        updatedUser ?: return user
        var updatedUserEntity = user.copy(coins = user.coins + rewardCoins)

        if (user.googleId == null && updatedUser.googleId != null) {
            updatedUserEntity = updatedUserEntity.copy(googleId = updatedUser.googleId)
        }

        if (user.googleToken == null && updatedUser.googleToken != null) {
            updatedUserEntity = updatedUserEntity.copy(googleToken = updatedUser.googleToken)
        }

        if (user.name.isNullOrBlank() && !updatedUser.name.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(name = updatedUser.name)
        }

        if (user.email.isNullOrBlank() && !updatedUser.email.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(email = updatedUser.email)
        }

        if (user.imageUrl.isNullOrBlank() && !updatedUser.imageUrl.isNullOrBlank()) {
            updatedUserEntity = updatedUserEntity.copy(imageUrl = updatedUser.imageUrl)
        }
        return updatedUserEntity
    }

    /**
     * Returns Response(false) if there is no current user id, the user is not found, the picture
     * upload returns null, or updateUser returns null.
     */
    override fun execute(parameters: Param): Response {
        Timber.d("UpdateRewardedField : parameters : ${parameters.fieldType} \n ${parameters.value} \n ${parameters.updatedUser} ")
        val userId = preferenceRepository.getCurrentUserId()

        if (userId != null) {
            val userEntity = userRepository.getUser(userId)

            if (userEntity != null) {
                // Priced before any change is made, so the comparison is always against the stored
                // user.
                val coinsToReward = getCoinsToReward(userEntity, parameters.fieldType, parameters.updatedUser)
                var isSuccess: Boolean
                // For IMAGE, value is handed to uploadProfilePicture, and the returned download
                // URL is what gets stored in imageUrl, not value itself.
                if (parameters.fieldType == RewardedFieldType.IMAGE) {
                    val downloadUrl = userRepository.uploadProfilePicture(userId, parameters.value)
                    if (downloadUrl != null) {
                        isSuccess = userRepository.updateUser(
                            userEntity.copy(imageUrl = downloadUrl, coins = userEntity.coins + coinsToReward)
                        ) != null
                    } else {
                        isSuccess = false
                    }
                } else {
                    // Each branch writes the new value and adds the coins in a single copy, so one
                    // updateUser call stores both.
                    val updatedUser = when (parameters.fieldType) {
                        RewardedFieldType.NAME -> {
                            userEntity.copy(name = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.EMAIL -> {
                            userEntity.copy(email = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.MOBILE_NUMBER -> {
                            userEntity.copy(phone = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.AGE -> {
                            // A value that is not a whole number makes toInt throw
                            // NumberFormatException, which escapes execute before anything is
                            // saved.
                            userEntity.copy(age = parameters.value.toInt(), coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.GENDER -> {
                            userEntity.copy(gender = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.CITY -> {
                            userEntity.copy(city = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        RewardedFieldType.FACEBOOK -> {
                            getUpdatedUserForFacebook(userEntity, parameters.updatedUser, coinsToReward)
                        }
                        RewardedFieldType.GOOGLE -> {
                            getUpdatedUserForGoogle(userEntity, parameters.updatedUser, coinsToReward)
                        }
                        RewardedFieldType.PROFESSION -> {
                            userEntity.copy(profession = parameters.value, coins = userEntity.coins + coinsToReward)
                        }
                        else -> {
                            userEntity
                        }
                    }

                    // A non-null result from updateUser is the only sign of success here.
                    isSuccess = userRepository.updateUser(updatedUser) != null
                }

                if (isSuccess) {
                    // The transaction is logged only after the user is saved, so a failed save
                    // leaves no coin record.
                    addTransaction(userEntity, coinsToReward)
                    // Success can report 0 coins, for example when a field that was already filled
                    // is changed.
                    return Response(true, coinsToReward)
                }
            }
        }

        // The default coinsAwarded of -1 marks this failure response.
        return Response(false)
    }

    // Records the awarded coins as a free transaction.
    private fun addTransaction(user: User, coins: Int) {
        // A zero award writes no transaction. Negative amounts cannot come from the pricing
        // methods above.
        if (coins <= 0) {
            return
        }
        // The award is stored as a FREE payment with SUCCESS and ADDED status, stamped with the
        // current time in milliseconds. coins is given as the amount and as the price of a MISC
        // shop item whose text labels it as coins awarded for the profile.
        paymentRepository.postPaymentDetails(
            TransactionItem(
                null,
                user.id,
                user.currentCourseId,
                PaymentMethod.FREE,
                PaymentStatus.SUCCESS, null, null, null,
                coins,
                false,
                PurchasedItem(
                    "",
                    "",
                    ShopItem(
                        "", "", "", "", "",
                        coins, "", "FREE",
                        "", "", "",
                        "Coins Awarded", "Coins Awarded",
                        "Coins awarded for completing the Profile", "",
                        ShopItemType.MISC, null, null
                    )
                ),
                System.currentTimeMillis(),
                CoinsTransactionStatus.ADDED,
                coins
            )
        )
    }

    /**
     * value holds the new text for simple fields and the upload input for IMAGE; updatedUser is
     * read only for FACEBOOK and GOOGLE.
     */
    data class Param(val fieldType: RewardedFieldType, val value: String, val updatedUser: User? = null)

    /**
     * coinsAwarded holds the coins granted on success, and stays -1 when nothing was saved.
     */
    data class Response(val success: Boolean, val coinsAwarded : Int = -1)
}
