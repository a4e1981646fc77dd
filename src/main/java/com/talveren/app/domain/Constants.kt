package com.talveren.app.domain

// special prefix for unit test question
const val UNIT_TEST = "UNIT_TEST";
/**
 * As a const val, this String is inlined at every use site, so changing it needs a recompile of
 * its users.
 */
const val FINISHED = "FINISHED";

// number of questions per lesson
const val NUM_QT_QUESTIONS_IN_LESSON = 3;

// group lessons by number of conversations in lesson
const val NUM_QT_QUESTIONS_IN_CONVERSATION_GROUP = 1;
