/*
 * Lists the four kinds of module that a Module can carry.
 */
package com.talveren.app.domain.entities.course

enum class ModuleType {
    GRAMMAR,
    CONVERSATION,
    PHONICS,
    VOCABULARY
}
