package app.events

/**
 * It has no payload, so receivers only learn that a course was chosen.
 */
class CourseSelectedEvent
