/*
 * Immutable pair of non-null Long values, commentLength and captionLength, with data-class
 * equality.
 */
package com.talveren.app.domain.entities.community

data class CommunityParams(val commentLength: Long, val captionLength: Long)
