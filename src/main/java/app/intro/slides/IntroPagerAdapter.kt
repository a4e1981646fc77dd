/*
 * Supplies the four intro slides to a ViewPager. For each position it inflates that slide's layout
 * with the pager's context, fills the caption from localeContext, and sets the illustration. The
 * inflated view serves as the page's key object: it is added to the container when the page is
 * created and removed when the page is destroyed. Because pages are never reported as unchanged
 * and no state is saved, notifyDataSetChanged rebuilds every page from the current localeContext.
 */
package app.intro.slides

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.chat.setImageDrawableRes
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R

/**
 * Pager adapter for the four intro slides; texts are taken from the given locale context.
 */
class IntroPagerAdapter (var localeContext: Context): PagerAdapter() {
    /**
     * Fixed at four, matching the branches of instantiateItem; the page listener and
     * advanceOrFinish rely on this count to spot the last slide.
     */
    override fun getCount(): Int = 4

    /**
     * Works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Caption text comes from localeContext, while inflation uses the container's context, so the
     * strings can follow a different locale from the layout.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (position) {
            0 -> {
                // attachToRoot is false so that inflate returns the slide's own view; it is then
                // added to the container once, further down.
                LayoutInflater.from(container.context).inflate(R.layout.login_screen_1, container, false).also {
                    it.findViewById<TextView>(R.id.textFifi).text = localeContext.getString(R.string
                            .intro_fifi)
                    val imageFifi = it.findViewById<ImageView>(ViewIds.imageFifi)
                    imageFifi.setImageDrawableRes(R.drawable.ic_fifi_login)
                }
            }
            1 -> {
                LayoutInflater.from(container.context).inflate(R.layout.login_screen_2, container, false).also {
                    it.findViewById<TextView>(R.id.textExperts).text = localeContext.getString(R.string
                            .intro_connect_with_expert)
                    val imageExpert = it.findViewById<ImageView>(ViewIds.imageExpert)
                    imageExpert.setImageDrawableRes(R.drawable.ic_experts)
                }
            }
            2 -> {
                LayoutInflater.from(container.context).inflate(R.layout.login_screen_3, container, false).also {
                    it.findViewById<TextView>(R.id.textRhythm).text = localeContext.getString(R.string
                            .intro_rhythm)
                    val imageRhythm = it.findViewById<ImageView>(ViewIds.imageRhythm)
                    imageRhythm.setImageDrawableRes(R.drawable.ic_rhythm)
                }
            }
            3 -> {
                LayoutInflater.from(container.context).inflate(R.layout.login_screen_4, container, false).also {
                    it.findViewById<TextView>(R.id.textContent).text = localeContext.getString(R.string
                            .intro_new_content)
                    val imageContent = it.findViewById<ImageView>(ViewIds.imageContent)
                    imageContent.setImageDrawableRes(R.drawable.ic_content)
                }
            }
            else -> View(container.context)
        }

        // The pager needs the page attached before it can measure and show it.
        container.addView(view)

        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so changing localeContext takes effect on pages already shown.
        return POSITION_NONE
    }
    /**
     * With no saved state, pages are always built fresh after a configuration change.
     */
    override fun saveState(): Parcelable? = null

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
