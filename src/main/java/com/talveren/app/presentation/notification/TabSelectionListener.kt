/*
 * Turns a selected tab's position into its category name and passes that name to trackTabSelected.
 */
package com.talveren.app.presentation.notification

import app.navigation.model.CourseCategory
import com.google.android.material.tabs.TabLayout

/**
 * Logs the notification tab the user picks; tabs lists the categories in the pager's tab order.
 */
class TabSelectionListener(
    private val activity: NotificationActivity,
    private val tabs: List<CourseCategory>
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tabs list must be at least as long as the tab count, or this index throws.
        tab?.let { activity.trackTabSelected(tabs[it.position].name) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
