package app.events

import com.talveren.app.domain.entities.course.Module

/**
 * module is the only property, so equality follows Module's equals.
 */
data class ModuleSelectedEvent(val module: Module)
