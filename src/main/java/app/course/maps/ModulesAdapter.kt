/*
 * Binds Module items into cards that show progress, a type-specific gradient background, an icon
 * and a name. The list lives in the public modules property, which ModulesObserver replaces before
 * calling notifyDataSetChanged. Each view holder finds its views once, and its click handler posts
 * a ModuleSelectedEvent through the default EventBus, which ExploreFragment turns into a view
 * model call.
 */
package app.course.maps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.launchOnClick
import app.chat.setDrawable
import app.eventbus.index.ViewIds
import app.events.ModuleSelectedEvent
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

/**
 * RecyclerView adapter for the [Module] collection.
 */
class ModulesAdapter : RecyclerView.Adapter<ModulesAdapter.ModuleViewHolder>() {

    /**
     * Replaced wholesale by ModulesObserver; assigning it alone does not refresh the list.
     */
    var modules: List<Module> = emptyList()

    override fun getItemCount(): Int = modules.size

    override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
        val module = modules[position]
        // Stored so the holder's click handler posts whichever module it currently shows after
        // recycling.
        holder.module = module
        when {
            // Zero progress is drawn as 3, while any other value, such as 40, is drawn unchanged.
            module.userProgress == 0 -> {
                holder.progressBar.progress = module.userProgress + 3
            }
            else -> {
                holder.progressBar.progress = module.userProgress
            }
        }
        // Only grammar and conversation modules set a background, icon and name; other types set
        // nothing here.
        when (module.type) {
            ModuleType.GRAMMAR -> {
                holder.itemView.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.background_blue_gradient_rounded
                    )
                )
                holder.imageView.setDrawable(R.drawable.ic_grammar)
                // Grammar cards always use the string resource, ignoring module.name.
                holder.nameText.text = holder.itemView.context.getString(R.string.module_name_grammar)
            }
            ModuleType.CONVERSATION -> {
                holder.itemView.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.background_purple_gradient_rounded
                    )
                )
                holder.imageView.setDrawable(R.drawable.ic_conversation)
                // Conversation cards use module.name, falling back to the generic label when it is
                // null or empty.
                if (module.name.isNullOrEmpty()) {
                    holder.nameText.text =
                        holder.itemView.context.getString(R.string.module_name_conversation)
                } else {
                    holder.nameText.text = module.name
                }
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleViewHolder =
        createModuleViewHolder(parent)

    private fun createModuleViewHolder(parent: ViewGroup): ModuleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ModuleViewHolder(
            inflater.inflate(R.layout.item_explore_module, parent, false)
        )
    }

    class ModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Assigned in onBindViewHolder; the click handler reads it, so it must be bound before a
         * tap.
         */
        lateinit var module: Module
        val nameText: AppCompatTextView = itemView.findViewById(ViewIds.textModuleName)

        val progressBar: ProgressBar = itemView.findViewById(ViewIds.progressModule)

        val imageView: ImageView = itemView.findViewById(ViewIds.imageModule)

        init {
            itemView.launchOnClick {
                EventBus.getDefault().post(ModuleSelectedEvent(module))
            }
        }
    }
}
