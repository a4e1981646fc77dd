/*
 * Names six categories of post issue, from NUDITY to OTHER.
 */
package com.talveren.app.domain.entities.community

enum class PostIssueType {
    NUDITY,
    PROMOTIONAL,
    SPAM,
    FAKE_NEWS,
    NOT_CHILD_FRIENDLY,
    OTHER,
}
