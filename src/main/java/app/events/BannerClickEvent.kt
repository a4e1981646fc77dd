package app.events

import com.talveren.app.presentation.model.BannerItem

/**
 * countdown is the banner's offer end time, or null when it has none.
 */
data class BannerClickEvent(val bannerItem: BannerItem, val position: Int, val countdown: Long?)
