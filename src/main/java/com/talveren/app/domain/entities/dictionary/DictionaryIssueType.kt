/*
 * Enumerates four dictionary issue kinds; ordinals follow declaration order, starting with
 * SPELLING_MISTAKE.
 */
package com.talveren.app.domain.entities.dictionary

enum class DictionaryIssueType {
    SPELLING_MISTAKE,
    WRONG_IMAGE,
    WRONG_MEANING,
    OTHER
}
