package app.quiz.chat

import java.io.File

/**
 * What LessonLoadFunction reports: the fragment whose question, unit and module are sent, the
 * saved screenshot and the issue the user picked with its detail text.
 */
class LessonScope(val fragment: ChatFragment, val file: File?, val issueType: String, val issueDetail: String?)
