package app.events

/**
 * It carries nothing; receivers open the course list.
 */
class OpenMyCoursesEvent
