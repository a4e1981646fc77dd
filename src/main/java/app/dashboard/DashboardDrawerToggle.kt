/*
 * Drawer toggle for the dashboard toolbar that records a navigation-menu-opened event when the
 * drawer enters state 2 while the start drawer is still closed.
 */
package app.dashboard

import android.app.Activity
import android.view.Gravity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.dashboard.DashboardActivity

/**
 * activity is kept to look up the drawer later, and the other arguments go straight to
 * ActionBarDrawerToggle.
 */
class DashboardDrawerToggle constructor(
    private val activity: DashboardActivity,
    activity1: Activity,
    layout: DrawerLayout,
    toolbar: Toolbar,
    openRes: Int,
    closeRes: Int
) : ActionBarDrawerToggle(activity1, layout, toolbar, openRes, closeRes) {
    override fun onDrawerStateChanged(
        newState: Int
    ) {
        // Both conditions must hold, so a state-2 change that begins while the start drawer
        // already counts as open is not tracked.
        if (newState == 2 && !activity.findViewById<DrawerLayout>(ViewIds.layoutDrawer)
                .isDrawerOpen(
                    Gravity.START
                )
        ) {
            activity.trackNavMenuOpened()
        }
    }
}
