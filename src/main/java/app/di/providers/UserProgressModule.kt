/*
 * Supplies one UserProgress per component, assembled from the user, course, awards, payment and
 * preference repositories, which Dagger resolves from the component graph and passes in.
 */
package app.di.providers

import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.UserProgress

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UserProgressModule {

    @Provides
    @Singleton
    fun provideUserProgress(
        userRepository: UserRepository,
        courseRepository: CourseRepository,
        awardsRepository: AwardsRepository,
        paymentRepository: PaymentRepository,
        preferenceRepository: PreferenceRepository
    ): UserProgress {
        return UserProgress(
            userRepository,
            courseRepository,
            awardsRepository,
            paymentRepository,
            preferenceRepository
        )
    }
}
