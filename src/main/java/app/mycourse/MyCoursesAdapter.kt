/*
 * Shows a list of courses in a RecyclerView, one row per course, followed by a single trailing
 * tile for adding a course. setCourses swaps in the list and rebinds everything. getItemCount,
 * getItemViewType and onCreateViewHolder agree that the position equal to the list size is the add
 * tile and every earlier position is a course. A tapped course row posts a CourseFreeEvent with
 * its bound course. The add tile runs MyCoursesPostEventCoroutine, which posts an
 * OpenMyCoursesEvent.
 */
package app.mycourse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.loadImage
import app.chat.setBackgroundColorRes
import app.resources.setImageRes
import app.chat.setOnClick
import app.eventbus.index.ViewIds
import app.events.CourseFreeEvent
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.course.CourseType
import com.talveren.app.premium.R
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import timber.log.Timber

class MyCoursesAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var courses: List<Course> = emptyList()

    fun setCourses(newCourses: List<Course>) {
        Timber.d("Update Course List")
        courses = newCourses
        // Rebinds every row, including the trailing add tile, because no finer change information
        // is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra item is the add tile: with three courses there are four items and position 3
        // is the tile, so an empty list still shows it.
        return courses.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == courses.size) VIEW_TYPE_ADD_COURSE else VIEW_TYPE_COURSE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ADD_COURSE -> {
                // Binding is skipped if the holder type does not match the view type.
                if (holder is AddCourseViewHolder)
                {
                    setBackgroundColorRes(holder.rootLayout,R.color.white)
                    // Background alpha runs from 0 to 255, so 80 leaves the white backing mostly
                    // transparent.
                    holder.rootLayout.background.alpha=80
                    holder.label.text = holder.itemView.context.getString(R.string.add_course)
                    setImageRes(holder.image,R.drawable.ic_add_plus)
                    holder.itemView.setOnClick {
                        MyCoursesPostEventCoroutine().run()
                    }
                }
            }
            VIEW_TYPE_COURSE -> {
                if (holder is CourseViewHolder) {
                    // Positions below courses.size are always course rows, so this index lies
                    // within the list.
                    holder.bind(courses[position])
                }
            }

            else -> {
                if (holder is CourseViewHolder) {
                    holder.bind(courses[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD_COURSE -> AddCourseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_add_course, parent, false))

            VIEW_TYPE_COURSE -> CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false))

            else -> CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_course, parent, false))
        }
    }


    class AddCourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: CircleImageView = view.findViewById(ViewIds.imgAddCourse)
        val label: AppCompatTextView = view.findViewById(ViewIds.textAddCourse)
        val rootLayout: ConstraintLayout = view.findViewById(ViewIds.rootLayout)

    }

    class CourseViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind and read by the click listener, so a recycled row posts whichever course it
         * last displayed; a tap before the first bind would read an uninitialized lateinit.
         */
        lateinit var course: Course

        val image: CircleImageView = itemView.findViewById(ViewIds.imageCourse)
        val title: AppCompatTextView = itemView.findViewById(ViewIds.textCourse)
        val premiumBadge: ImageView = itemView.findViewById(ViewIds.imagePremium)
        val progress: ProgressBar = itemView.findViewById(ViewIds.progressCourse)

        init {
            // Registered once per holder rather than on each bind, which is why it reads the
            // course field instead of capturing a value.
            itemView.setOnClick {
                EventBus.getDefault().post(CourseFreeEvent(course))
            }
        }

        fun bind(course: Course) {
            this.course = course
            title.text = course.displayText
            course.image?.let {
                image.loadImage(it)
            }
            if (course.type == CourseType.PREMIUM) {
                premiumBadge.visibility = View.VISIBLE
            } else {
                premiumBadge.visibility = View.GONE
            }
            val courseProgress = course.progress
            // For example, a progress of 45 is shown as 45, while 0 or 150 are shown as 2.
            when {
                courseProgress == null -> {
                    progress.visibility = View.GONE
                }
                // Out-of-range values fall back to the minimum shown progress
                minContentProgress > courseProgress ||
                        maxContentProgress < courseProgress -> {
                    progress.visibility = View.VISIBLE
                    progress.progress = minContentProgress
                }
                else -> {
                    progress.visibility = View.VISIBLE
                    progress.progress = course.progress!!
                }
            }

        }
    }

    companion object {
        private const val minContentProgress = 2
        private const val maxContentProgress = 100
        /**
         * Only the distinctness of these ids matters to getItemViewType and onCreateViewHolder.
         */
        private const val VIEW_TYPE_ADD_COURSE = 2
        private const val VIEW_TYPE_COURSE = 1
    }
}
