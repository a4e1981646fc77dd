/*
 * Looks up word definitions and files dictionary issue reports by forwarding every argument, in
 * order, to the remote data source.
 */
package app.data.repository2

import app.data.source.DictionaryDataSource
import com.talveren.app.domain.DictionaryRepository
import com.talveren.app.domain.entities.dictionary.WordDefinition

class DictionaryRepositoryImpl(
    private val localDataSource: DictionaryDataSource,
    private val remoteDataSource: DictionaryDataSource
) : DictionaryRepository {

    override fun lookup(
        userId: String,
        courseId: String,
        sourceLanguage: String,
        targetLanguage: String,
        key: String
    ): List<WordDefinition> {
        // Results are not cached, so repeated lookups of the same key each reach the remote
        // source.
        return remoteDataSource.lookup(
            userId,
            courseId,
            sourceLanguage,
            targetLanguage,
            key
        )
    }

    override fun reportDictionaryIssues(
        filePath: String,
        userId: String,
        wptList: List<WordDefinition>?,
        reportIssue: String,
        courseId: String,
        reportMessage: String,
        searchTerm: String,
        targetLanguage: String,
        sourceLanguage: String
    ): Boolean? {
        // Arguments keep the signature's order, with targetLanguage ahead of sourceLanguage. The
        // nullable Boolean comes back as is, so callers must handle null as well as true and
        // false.
        return remoteDataSource.reportDictionaryIssues(
            filePath,
            userId,
            wptList,
            reportIssue,
            courseId,
            reportMessage,
            searchTerm,
            targetLanguage,
            sourceLanguage
        )
    }

}
