/*
 * Wraps a ModulesAdapter and forwards the count, the view holder creation and the binding to it.
 * This adapter only feeds it modules and refreshes the list.
 */
package com.talveren.app.presentation.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.maps.ModulesAdapter
import com.talveren.app.domain.entities.course.Module

/**
 * The module list of the profile stats screen: the course map's module rows, filled from the
 * profile view model's modules.
 */
class ModuleAdapter : RecyclerView.Adapter<ModulesAdapter.ModuleViewHolder>() {

    private val rows = ModulesAdapter()

    fun updateItems(items: List<Any>) {
        // Items that are not a Module are dropped, and the whole list rebinds on every update.
        rows.modules = items.filterIsInstance<Module>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModulesAdapter.ModuleViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ModulesAdapter.ModuleViewHolder, position: Int) =
        rows.onBindViewHolder(holder, position)
}
