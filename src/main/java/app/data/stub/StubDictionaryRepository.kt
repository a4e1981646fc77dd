package app.data.stub

import app.data.source.DictionaryDataSource
import com.talveren.app.domain.entities.dictionary.WordDefinition

class StubDictionaryRepository : DictionaryDataSource {

    override fun lookup(
        userId: String,
        courseId: String,
        sourceLanguage: String,
        targetLanguage: String,
        key: String
    ): List<WordDefinition> {
        TODO("not implemented")
    }

    /**
     * The signature returns a nullable Boolean, but none of the nine arguments, including the
     * nullable entries list, is read before the throw.
     */
    override fun reportDictionaryIssues(
        filePath: String,
        userId: String,
        entries: List<WordDefinition>?,
        reportIssue: String,
        courseId: String,
        reportMessage: String,
        searchTerm: String,
        targetLanguage: String,
        sourceLanguage: String
    ): Boolean? {
        TODO("not implemented")
    }
}
