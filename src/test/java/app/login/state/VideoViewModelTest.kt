/*
 * Drives VideoViewModel through the real LoginUser and ChangeUserCourse use cases. They run over
 * fake user and course repositories and a recording preference fake. Work runs synchronously, and
 * the outcome is read from the view state and one-shot events.
 */
package app.login.state

import app.SyncScheduler
import app.core.LoginMethod
import app.core.Screen
import app.recording
import com.talveren.app.domain.*
import com.talveren.app.domain.entities.controllers.UserProgress
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ChangeUserCourse
import com.talveren.app.domain.usecases.LoginUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoViewModelTest {

    @After
    fun restoreScheduler() = SyncScheduler.uninstall()

    private val prefCalls = mutableListOf<String>()
    private val users = FakeUserRepository(testUser())
    private val courses = FakeCourseRepository(grammarCourse(lesson("l1", "q1")))
    /**
     * Only these three preference calls are answered; any other preference call throws and fails
     * the test.
     */
    private val prefs = recording<PreferenceRepository>(prefCalls,
        "saveCurrentUser" to Unit, "getCurrentUserId" to "user1", "saveLocaleLang" to Unit)
    /**
     * SyncScheduler is installed after construction, and viewState is observed so the state stays
     * active for the assertions.
     */
    private val viewModel = VideoViewModel(
        LoginUser(users, prefs),
        ChangeUserCourse(UserProgress(users, courses, fake(), fake(), prefs), prefs, users, courses)
    ).also { SyncScheduler.install(); it.viewState().observeForever { } }

    @Test
    fun aNewUserIsCreatedThroughLoginUserAndGoesToTheCourseList() {
        val created = viewModel.login(User(id = "user2", name = "Asha", contactDetails = null, isBlocked = null), LoginMethod.GOOGLE)
        created.observeForever { }
        // Drains what the view model posted to the main looper before the checks.
        SyncScheduler.idle()

        assertEquals("user2", users.user.id)
        assertTrue(prefCalls.any { it.startsWith("saveCurrentUser(") })
        val state = viewModel.viewState().value!!
        // peekContent reads the event without marking it handled.
        assertEquals(LoginMethod.GOOGLE, state.updateProfileEvent?.peekContent()?.loginMethod)
        assertEquals("user2", created.value?.id)
        // The new user gets no course fetch; the course list is expected instead.
        assertNull(state.fetchCourseEvent)
        assertEquals(Screen.COURSE_LIST, viewModel.viewEvents().value?.getContentIfNotHandled())
        // The state's navigateEvent is the same one-shot event: already handled.
        assertNull(state.navigateEvent?.getContentIfNotHandled())
    }

    @Test
    fun aUserWithACourseHasItSetAgainAndGoesToTheDashboard() {
        viewModel.login(testUser(), LoginMethod.ACCOUNT_KIT).observeForever { }
        SyncScheduler.idle()
        // Consuming the event stands in for the screen, which hands the id back to fetchCourse.
        val courseId = viewModel.viewState().value?.fetchCourseEvent?.getContentIfNotHandled()
        assertEquals("c1", courseId)

        viewModel.fetchCourse(courseId!!)
        SyncScheduler.idle()

        // Setting the course saves its language through the preferences.
        assertTrue(prefCalls.any { it.startsWith("saveLocaleLang(") })
        assertEquals(Screen.DASHBOARD, viewModel.viewState().value?.navigateEvent?.getContentIfNotHandled())
        // Loading is off once navigation is decided.
        assertEquals(false, viewModel.viewState().value?.showLoading)
    }
}
