/*
 * Enumerates six profile report issue categories, ending with OTHER.
 */
package com.talveren.app.domain.entities.community

enum class ReportProfileIssue {
    PERSONAL_DETAILS,
    INAPPROPRIATE_CONTENT,
    PROMOTIONAL,
    ABUSIVE,
    FAKE_ACCOUNT,
    OTHER
}
