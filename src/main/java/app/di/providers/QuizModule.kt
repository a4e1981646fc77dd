/*
 * Supplies one Quiz per component, built from the course, questions and user repositories, each of
 * which the component must also be able to provide.
 */
package app.di.providers

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.QuestionsRepository
import com.talveren.app.domain.UserRepository
import com.talveren.app.domain.entities.controllers.Quiz

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class QuizModule {

    @Provides
    @Singleton
    fun provideQuiz(
        courseRepository: CourseRepository,
        questionsRepository: QuestionsRepository,
        userRepository: UserRepository
    ): Quiz {
        // The constructor takes questionsRepository first, so the argument order differs from the
        // parameter list above.
        return Quiz(questionsRepository, courseRepository, userRepository)
    }
}
