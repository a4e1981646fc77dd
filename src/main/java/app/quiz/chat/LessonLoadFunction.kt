/*
 * A function object that, given a Context, sends an issue report from the scope's file, issue type
 * and detail plus the fragment's current lesson, unit, module and question. Missing ids go as
 * empty strings, and the result shows through ReportSubmitObserver.
 */
package app.quiz.chat

import android.content.Context
import timber.log.Timber

class LessonLoadFunction(private val scope: LessonScope) : (Context) -> Unit {
    override fun invoke(context: Context) {
        Timber.d("File Path ${scope.file} ")

        scope.fragment.viewModel
            .reportIssue(
                scope.file.toString(),
                scope.fragment.currentUnit2?.lessons?.firstOrNull()?.id ?: "",
                scope.fragment.currentUnit2?.id ?: "",
                scope.fragment.currentModule.toString(),
                scope.fragment.question?.id ?: "",
                scope.issueType,
                scope.issueDetail
            ).observe(scope.fragment, ReportSubmitObserver(context))
    }
}
