/*
 * Saves a user with two courses through PreferenceRepositoryImpl on real Robolectric shared
 * preferences. It then checks the ids, the summary and the cleared old token.
 */
package app.data.repository2

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The saved user and its current course (with that course's languages) come back as the
// summary; the old token is cleared when a user is saved.
@RunWith(RobolectricTestRunner::class)
class PreferenceRepositoryImplTest {

    @Test
    fun keepsCurrentUserAndCourse() {
        val context = RuntimeEnvironment.getApplication()
        // FirebaseRemoteConfig.getInstance needs the default FirebaseApp initialised first.
        FirebaseApp.initializeApp(context)
        val main = context.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        val old = context.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        // commit writes synchronously, so the token is in place before the repository is built;
        // its absence afterwards shows that saving the user cleared it.
        old.edit().putString("token", "old-token").commit()
        val preferences = PreferenceRepositoryImpl(FirebaseRemoteConfig.getInstance(), main, old)

        // The current course is c2, so the summary's languages must come from c2, not c1.
        preferences.saveCurrentUser(User(id = "u1", name = "Asha", currentCourseId = "c2", isAdFree = true, isBlocked = false, contactDetails = null,
            courseStates = listOf(CourseState("c1", "One", "en", "hi"), CourseState("c2", "Two", "fr", "en"))))

        val summary = preferences.getUserSummary()!!
        assertEquals("u1", preferences.getCurrentUserId())
        assertEquals("c2", preferences.getCurrentCourseId())
        // "fr" exists only in c2, which proves which course was read.
        assertEquals(listOf("u1", "Asha", "c2", "en", "fr", true), listOf(summary.userId, summary.userName,
            summary.currentCourseId, summary.sourceLanguage, summary.targetLanguage, summary.isAdFree))
        assertNull(preferences.getOldUserAuthToken())
    }
}
