/*
 * Posts a payment transaction for the current user and course after saving the supplied name,
 * email and phone as the user's contact details. With no current user id, nothing is done and null
 * is returned; a missing course id is replaced by orEmpty. The posted transaction is returned, and
 * the user is fetched again when it is non-null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.payment.TransactionItem
import javax.inject.Inject

class PostPaymentTransaction @Inject constructor(
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
    private val preferenceRepository: PreferenceRepository
) : UseCase<PostPaymentTransaction.Param, TransactionItem?>() {

    override fun execute(
        parameters: Param
    ): TransactionItem? {
        val userId = preferenceRepository.getCurrentUserId() ?: return null
        val courseId = preferenceRepository.getCurrentCourseId().orEmpty()
        // The new map replaces the whole contactDetails value; if the user cannot be fetched the
        // update is skipped but the payment is still posted.
        userRepository.getUser(userId, true)?.also { currentUser ->
            userRepository.updateUser(
                currentUser.copy(
                    contactDetails = mapOf(
                        "email" to parameters.userEmail,
                        "phone" to parameters.userMobile,
                        "name" to parameters.userName
                    )
                )
            )
        }
        // Any userId or courseId already on the caller's transaction is overwritten with the
        // stored ones.
        return paymentRepository.postPaymentDetails(
            parameters.transactionItem.copy(userId = userId, courseId = courseId)
        ).also {
            if (it != null) {
                // Reload the user once the payment has been posted
                userRepository.getUser(userId, true)
            }
        }
    }

    data class Param(
        val userName: String,
        val userEmail: String,
        val userMobile: String,
        val transactionItem: TransactionItem
    )
}
