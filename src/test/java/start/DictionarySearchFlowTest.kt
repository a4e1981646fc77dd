/*
 * Drives the dictionary from two ends. A word typed into the Dashboard's search field and sent
 * with the IME search action must open DictionarySearchActivity with its meaning. A meaning
 * reported as wrong must land in the backend's dictionary_reports collection. The Searchables
 * shadow is installed through @Config so that the search field can find the searchable
 * configuration that the manifest declares.
 */
package start

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import app.dictionary.ReportDictionaryDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.xmlpull.v1.XmlPullParser

// The Dashboard's search box against the backend stand-in's dictionary.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DictionarySearchFlowTest.Searchables::class])
class DictionarySearchFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    /**
     * What Android's search service answers (Robolectric's answers nothing): the searchable
     * meta-data of the activity that the manifest gives the SEARCH intent-filter.
     */
    @Implements(SearchManager::class)
    class Searchables {
        /**
         * Finds, among the app's activities that answer ACTION_SEARCH, the one whose class is
         * name. It loads that activity's android.app.searchable XML and builds a SearchableInfo
         * through the platform's hidden static getActivityMetaData, called by reflection. No
         * matching activity or no XML gives null.
         */
        @Implementation
        fun getSearchableInfo(name: ComponentName): SearchableInfo? {
            val app = RuntimeEnvironment.getApplication()
            // GET_META_DATA is needed, or loadXmlMetaData below has no meta-data to read.
            val activity = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_SEARCH).setPackage(app.packageName), PackageManager.GET_META_DATA)
                .map { it.activityInfo }.firstOrNull { it.name == name.className } ?: return null
            val xml = activity.loadXmlMetaData(app.packageManager, "android.app.searchable") ?: return null
            return SearchableInfo::class.java.getDeclaredMethod("getActivityMetaData", Context::class.java, XmlPullParser::class.java, ComponentName::class.java)
                .apply { isAccessible = true }.invoke(null, app, xml, name) as SearchableInfo?
        }
    }

    @Test
    fun aWordSearchedOnTheDashboardOpensTheDictionaryWithItsMeaning() {
        signInAs("u-asha")
        val host = Host()
        host.start()
        val search = host.follow().findViewById<TextView>(R.id.search_src_text)
        search.setText("hello")
        // The IME search action submits the query; the lines below check that it started the
        // dictionary with ACTION_SEARCH.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val dictionary = host.follow()
        assertTrue(dictionary is DictionarySearchActivity)
        assertEquals(Intent.ACTION_SEARCH, dictionary.intent.action)
        // The meaning arrives from the backend asynchronously, so the test waits for it before it
        // reads the target word.
        waitUntil { dictionary.findViewById<TextView>(R.id.txvMeaning).text.toString() == "A greeting." }
        assertEquals("namaste", dictionary.findViewById<TextView>(R.id.textWordTarget).text.toString())
    }

    @Test
    fun aMeaningReportedAsWrongLandsAsAWrongMeaning() {
        signInAs("u-asha")
        // Skips the Dashboard: the activity is launched directly with the word in its
        // search_word_dictionary extra.
        val dictionary = Host().launch(Intent(RuntimeEnvironment.getApplication(), DictionarySearchActivity::class.java).putExtra("search_word_dictionary", "hello"))
        waitUntil { dictionary.findViewById<TextView>(R.id.txvMeaning).text.toString() == "A greeting." }
        dictionary.findViewById<View>(R.id.imvReportDictionary).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? ReportDictionaryDialog }
        dialog.findViewById<RadioButton>(R.id.radioWrongMeaning).performClick()
        dialog.findViewById<View>(R.id.buttonReportSubmit).performClick()
        // landed reads the backend's stored reports directly, and lastOrNull keeps waitFor polling
        // while the collection is still empty.
        assertEquals("WRONG_MEANING", waitFor { landed("dictionary_reports").lastOrNull() }["report_issue"].asString)
    }
}
