package app.events

import com.talveren.app.domain.entities.community.ReportProfileIssue

/**
 * Pairs a ReportProfileIssue with a message that may be null or absent.
 */
data class ReportCommunityProfileEvent(val issue: ReportProfileIssue, val message: String?)
