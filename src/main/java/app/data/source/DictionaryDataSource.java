/*
 * Looks up a key for a user's course and language pair and returns every matching definition; a
 * report sends a file, the definitions shown and the search context in one call.
 */
package app.data.source;

import com.talveren.app.domain.entities.dictionary.WordDefinition;
import java.util.List;

/**
 * Data source of dictionary look-ups and reports, implemented by DictionaryRemoteDataSource and its stub.
 */
public interface DictionaryDataSource {

    List<WordDefinition> lookup(String userId, String courseId, String sourceLanguage, String targetLanguage, String key);

    Boolean reportDictionaryIssues(String filePath, String userId, List<WordDefinition> wordDefinitionData, String reportIssue, String courseId, String reportMessage, String searchTerm, String targetLanguage, String sourceLanguage);
}
