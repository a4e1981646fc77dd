/*
 * Compares every field of ViewIds with R.id by reflection. Each value must be equal, and each id's
 * resource entry must carry the field's name. The asserted count pins how many ids ViewIds holds.
 */
package app.eventbus.index

import org.robolectric.RuntimeEnvironment
import com.talveren.app.premium.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewIdsTest {

    @Test
    fun everyDeclaredViewIdKeepsItsViewIdsNumber() {
        val resources = RuntimeEnvironment.getApplication().resources
        val declared = R.id::class.java.fields.associate { it.name to it.getInt(null) }
        val fields = ViewIds::class.java.fields
        for (field in fields) {
            val id = field.getInt(null)
            // The field name is the failure message, so a mismatch names its id.
            assertEquals(field.name, id, declared[field.name])
            assertEquals(field.name, resources.getResourceEntryName(id))
        }
        assertEquals(1614, fields.size)
    }
}
