/*
 * Parses a recorded old-users JSON answer with Gson, maps it through EntityMapper.toOldUser, and
 * checks the picture choice, the trimming and the copied fields.
 */
package app.data.mapper

import com.google.gson.Gson
import com.talveren.app.data.remote.responses.OldUserState
import org.junit.Assert.assertEquals
import org.junit.Test

class EntityMapperTest {

    // The old users endpoint's answer: the first non-empty picture wins (facebook, google,
    // uploaded) and the name is trimmed.
    @Test
    fun oldUserTakesFirstNonEmptyPictureAndTrimmedName() {
        // The facebook picture is empty, so google's must win over uploaded.
        val json = """{"userId":"u1","name":"  Asha ","currentCourseLangPairId":"hindi2english",
            "profilePic":{"facebook":"","google":"g.png","uploaded":"u.png"},"isAdFree":true}"""
        val oldUser = EntityMapper().toOldUser(Gson().fromJson(json, OldUserState::class.java))

        assertEquals("g.png", oldUser.profilePic)
        // The padded name comes back without its surrounding blanks.
        assertEquals("Asha", oldUser.name)
        assertEquals("hindi2english", oldUser.currentCourseLangPairId)
        assertEquals(true, oldUser.isAdFree)
    }
}
