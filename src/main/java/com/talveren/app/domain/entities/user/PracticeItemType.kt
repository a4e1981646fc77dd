/*
 * Kinds of practice items; grammar questions are the only kind.
 */
package com.talveren.app.domain.entities.user

enum class PracticeItemType {
  GRAMMAR_QUESTION
}
