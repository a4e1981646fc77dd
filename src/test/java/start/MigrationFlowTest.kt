package start

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talveren.app.presentation.introduction.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

// A user of the old app, who learns Spanish there (the stand-in holds the old record; its token is
// in the old preference file), starts this app.
@RunWith(RobolectricTestRunner::class)
class MigrationFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun user(body: String?, id: String = ""): JsonObject =
        (URL("${System.getProperty("talveren.backend")}/api/v1/user/$id").openConnection() as HttpURLConnection).run {
            if (body != null) {
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(body.toByteArray()) }
            }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject
        }

    @Test
    fun aMigratedOldUserLandsOnTheIntroWithTheirCourse() {
        val old = user("""{"name": "Meera", "current_course_id": "c-spa-basic"}""")
        app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit().putString("token", old["token"].asString).commit()
        val host = Host()
        host.start()
        assertTrue(host.follow() is IntroActivity)
        val id = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE).getString("user_id", null)!!
        assertNotEquals(old["_id"].asString, id)
        assertEquals("c-spa-basic", user(null, id)["current_course_id"].asString)
    }
}
