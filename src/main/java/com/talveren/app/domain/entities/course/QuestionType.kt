/*
 * Fixed set of question kinds, with UNDEFINED alongside the ten named ones.
 */
package com.talveren.app.domain.entities.course

enum class QuestionType {
    MCQ,
    SEQ,
    MTF,
    TF,
    FIB,
    LC,
    GLC,
    CVC,
    LCC,
    SPK,
    UNDEFINED
}
