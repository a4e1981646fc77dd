/*
 * Shows a confirmation dialog for one course. Its title, prompt and buttons come from the course's
 * source language rather than the device locale. The target language name is lowercased and passed
 * through localizeLanguageName before it goes into the prompt. Confirming posts a CourseEvent for
 * the course on the default EventBus and closes the dialog, while declining only closes it, so the
 * selection itself is left to that event's subscribers.
 */
package app.mycourse

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.chat.createLocaleConfiguration
import app.chat.launchOnClick
import app.chat.localizeLanguageName
import app.eventbus.index.ViewIds
import app.events.CourseEvent
import app.resources.Utils
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Dialog for confirming course selection
 */
class SelectCourseDialog(
    context: Context,
    private val course: Course,
    private val title: String? = null
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_my_course)

        // Set dialog background and width
        window?.let {
            // The transparent background, full width and content height size the dialog to the
            // screen width and to the height of its layout.
            Utils.setWindowBackgroundColor(Color.TRANSPARENT, it)
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        // Get language names
        val sourceLang = course.sourceLanguage ?: ""
        // A missing language becomes an empty string, so the locale and name lookups below still
        // run.
        val targetLang = course.targetLanguage ?: ""

        Timber.d("Course : ${course.id}Source : $sourceLang\nTarget : $targetLang")

        // Set localized context
        val localizedContext = context.createConfigurationContext(
            createLocaleConfiguration(context, sourceLang)
        )

        // Get localized language name
        val localizedLang = targetLang.lowercase(Locale.getDefault()).localizeLanguageName(context)

        // Set confirmation text
        val subHeading: AppCompatTextView = findViewById(ViewIds.tvSubHeading)
        // Strings come from the source-language context, so a course from English to Spanish shows
        // this prompt in English with the Spanish language name filled in.
        subHeading.text = localizedContext.getString(
            R.string.course_confirm_text,
            localizedLang
        )

        // Set title
        if (title != null) {
            // A title passed to the constructor replaces the default title string.
            val tvTitle: AppCompatTextView = findViewById(ViewIds.tvTitle)
            tvTitle.text = title
        } else {
            val tvTitle: AppCompatTextView = findViewById(ViewIds.tvTitle)
            tvTitle.text = localizedContext.getString(R.string.text_select_course)
        }

        // Set buttons
        val btnNegative: AppCompatButton = findViewById(ViewIds.btnNegative)
        btnNegative.text = localizedContext.getString(R.string.confirm_no)

        val btnPositive: AppCompatButton = findViewById(ViewIds.btnPositive)
        btnPositive.text = localizedContext.getString(R.string.confirm_yes)

        // Click listeners
        btnNegative.launchOnClick {
            dismiss()
        }

        btnPositive.launchOnClick {
            // The course is only handed to EventBus subscribers; the dialog does not apply the
            // selection itself.
            EventBus.getDefault().post(CourseEvent(course, ""))
            dismiss()
        }
    }
}
