/*
 * Feeds a RecyclerView with a vertical timeline of course units, one card per Unit in the units
 * list. Assigning units triggers a full rebind. onBindViewHolder then styles each card from the
 * unit's State, picks the timeline line type from its position and rebuilds the lesson rows from
 * scratch. The one card whose position equals expandedPosition gets detailed rows from
 * item_grammar_lesson_expanded, with names, start or redo labels and click handling; every other
 * card gets compact icon rows from item_grammar_lesson. In both layouts a revision test row
 * follows the lessons, and UnitViewHolder caches the card's views, keeps the bound Unit and, once
 * at creation, hands itself to launch helpers.
 */
package app.grammar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.inflateView
import app.chat.launch
import app.chat.setTextColorRes
import com.github.vipulasri.timelineview.TimelineView
import com.talveren.app.domain.entities.course.State
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Takes no constructor input; the list arrives later through units, so the adapter shows nothing
 * until that property is set.
 */
class GrammarUnitAdapter : RecyclerView.Adapter<GrammarUnitAdapter.UnitViewHolder>() {

    /**
     * Position of the one card shown expanded. Because it is a single Int, at most one card is
     * expanded at a time, and the default NO_POSITION matches no bound position, so all cards
     * start collapsed. onBindViewHolder compares it with holder.adapterPosition, so a change only
     * shows once the affected cards are rebound.
     */
    var expandedPosition  = RecyclerView.NO_POSITION;
    /**
     * Replaced as a whole: the setter stores the new list and calls notifyDataSetChanged, so every
     * visible card is rebound. The item count, the numbering and the first and last line types all
     * follow this list.
     */
    var units = listOf<Unit>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return units.size
    }

    /**
     * Delegates to the timeline library, so each position gets a view type from its place among
     * itemCount items and holders for differently drawn timeline rows are kept apart.
     */
    override fun getItemViewType(position: Int): Int {
        return TimelineView.getTimeLineViewType(position, itemCount)
    }
    /**
     * Inflates item_grammar_unit without attaching it, because RecyclerView adds the view itself;
     * all per-unit content is left to onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grammar_unit, parent, false)
        return UnitViewHolder(view)
    }

    /**
     * Rebuilds the whole card on every bind, because holders are recycled between units and any
     * state left from an earlier unit would otherwise show through.
     */
    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        val unit = units[position]

        // Stored so the handlers attached in the holder's init can act on whichever unit is bound
        // now.
        holder.unit = unit
        // The card-level start button appears only for the unit in CURRENT state.
        holder.startButton.visibility = when (unit.state) {
            State.CURRENT -> View.VISIBLE
            else -> View.GONE
        }
        holder.unitNameText.text = unit.name
        // Numbers are 1-based: the card at position 0 reads 1 in the circle and "Unit 1" in the
        // label.
        holder.unitNumberCircle.text =(holder.adapterPosition + 1).toString()
        holder.unitNumber.text =  "Unit ${holder.adapterPosition + 1}"
        // Line type: 1 = begin, 2 = end, 0 = normal
        when (holder.adapterPosition) {
            0 -> holder.timeline.initLine(1)
            units.size - 1 -> holder.timeline.initLine(2)
            else -> holder.timeline.initLine(0)
        }

        Timber.d("state completed " + unit.state.toString())
        // The marker colour, the number text colour and the circle background all come from the
        // unit State; every state other than COMPLETED and CURRENT shares the grey disabled look.
        when {
            unit.state == State.COMPLETED -> {
                holder.timeline.setMarkerColor(ContextCompat.getColor(holder.itemView.context, R.color.whitishBackground))
                holder.unitNumberCircle.setTextColorRes(android.R.color.white)
                holder.unitNumberCircle.setBackgroundResource(R.drawable.background_ellipse_complete)
            }
            unit.state == State.CURRENT -> {
                holder.timeline.setMarkerColor(ContextCompat.getColor(holder.itemView.context, R.color.greenDark));
                holder.unitNumberCircle.setTextColorRes(android.R.color.white)
                holder.unitNumberCircle.setBackgroundResource(R.drawable.background_ellipse_current)
            }
            else -> {
                holder.unitNumberCircle.setTextColorRes(R.color.textLightSlate)
                holder.unitNumberCircle.setBackgroundResource(R.drawable.background_ellipse_disabled)
                holder.timeline.setMarkerColor(ContextCompat.getColor(holder.itemView.context, R.color.dividerGray));
            }
        }

        // Lesson rows are added by hand rather than recycled, so both containers are emptied
        // first; without this, a reused holder would append a new set of rows after the old ones.
        holder.lessonsExpandedLayout.removeAllViews()
        holder.lessonsCollapsedLayout.removeAllViews()
        // Only the card at expandedPosition takes this branch. The arrow is turned 180 degrees
        // here and set back to 0 in the other branch, since a recycled holder may carry either
        // rotation.
        if(expandedPosition == holder.adapterPosition){
            holder.expanded = true

            holder.expandMenu.rotation  = 180f

            holder.lessonsExpandedLayout.visibility = View.VISIBLE
            holder.lessonsCollapsedLayout.visibility = View.GONE
            // Each lesson gets a freshly inflated row, so listeners and visibilities set here
            // never leak to another lesson.
            unit.lessons.forEachIndexed lessonsLoop@{index, rawLesson ->

                val lesson = rawLesson
                Timber.d("Inflating $index +\n Lesson is ${lesson.state}")
                // Lesson numbers are 1-based: index 2 becomes 3, which setLessonIcon turns into
                // the third Roman numeral icon.
                val lessonIconNumber : Int = index + 1
                val lessonView = holder.lessonsExpandedLayout.inflateView(R.layout.item_grammar_lesson_expanded, false)

                val lessonIcon = lessonView.findViewById<ImageView>(R.id.imageIconNumber)
                val layoutIcon = lessonView.findViewById<View>(R.id.layoutIcon)
                val imageTick = lessonView.findViewById<ImageView>(R.id.imageTick)
                val imageTest = lessonView.findViewById<ImageView>(R.id.imageTest)
                val lessonNameText = lessonView.findViewById<TextView>(R.id.textLessonName)
                val startText = lessonView.findViewById<TextView>(R.id.textStart)
                val rootTextLayout  = lessonView.findViewById<View>(R.id.rootLayoutRelative)

                // Copied into locals so the click lambda below posts the ids of this lesson even
                // after the holder is rebound to another unit.
                val unitId = unit.id
                val lessonId  = lesson.id
                // Hands the lesson, the holder and the unit to the launch helper on the start
                // label; this happens for every lesson state.
                startText.launch(LessonOpenCoroutine(lesson,holder,unit))

                lessonNameText.text = lesson.name
                // Only UNLOCKED, CURRENT and COMPLETED lessons can be opened: tapping the text
                // area posts GrammarLessonOpenEvent with the unit and lesson ids on the default
                // EventBus. Other states get no listener and lose the name's background.
                when(lesson.state){

                    State.UNLOCKED, State.CURRENT, State.COMPLETED -> {
                        rootTextLayout.setOnClickListener{
                            Timber.d("UnitId open  $unitId")
                            Timber.d("LessonId open  $lessonId")
                            EventBus.getDefault().post(GrammarLessonOpenEvent(unitId,lessonId))
                        }
                    }
                    else-> {
                        lessonNameText.background = null;
                    }
                }


                // UNLOCKED and CURRENT differ only in the icon circle background. COMPLETED swaps
                // the number for a tick and labels the row redo, and SKIPPED leaves the row as
                // inflated.
                when (lesson.state) {
                    State.UNLOCKED -> {
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_complete)
                        lessonIcon.visibility = View.VISIBLE

                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);

                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility = View.VISIBLE

                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE
                    }
                    State.CURRENT -> {
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_current)
                        lessonIcon.visibility = View.VISIBLE

                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);

                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility = View.VISIBLE

                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE
                    }
                    State.COMPLETED -> {
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_complete)
                        lessonIcon.visibility = View.GONE
                        imageTick.visibility = View.VISIBLE
                        imageTest.visibility = View.GONE
                        startText.text = holder.itemView.context.getString(R.string.redo)
                        startText.visibility = View.VISIBLE
                    }
                    State.SKIPPED -> {}
                    // The start label ends INVISIBLE rather than GONE, so it still takes up its
                    // space in the row.
                    State.UNDEFINED -> {
                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility = View.VISIBLE;
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_disabled)
                        lessonIcon.visibility = View.VISIBLE
                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);
                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE;
                        startText.visibility = View.INVISIBLE;
                    }
                }



                // Inserting at index keeps the lessons in list order, ahead of the test row added
                // next.
                holder.lessonsExpandedLayout.addView(lessonView,index)
            }
            // Trailing row for the unit's revision test
            val index = unit.lessons.size;
            // Placed at index lessons.size so it is always last: with three lessons at 0 to 2, the
            // test row goes to 3. It reuses the lesson row layout but hides the number and the
            // divider and shows the test image.
            val unitTestLayout = holder.lessonsExpandedLayout.inflateView(R.layout.item_grammar_lesson_expanded, false)


            val lessonIcon = unitTestLayout.findViewById<ImageView>(R.id.imageIconNumber)
            val layoutIcon = unitTestLayout.findViewById<View>(R.id.layoutIcon)
            val imageTick = unitTestLayout.findViewById<ImageView>(R.id.imageTick)
            val imageTest = unitTestLayout.findViewById<ImageView>(R.id.imageTest)
            val dividerLesson = unitTestLayout.findViewById<View>(R.id.dividerLesson)
            val lessonNameText = unitTestLayout.findViewById<TextView>(R.id.textLessonName)
            val startText = unitTestLayout.findViewById<TextView>(R.id.textStart)
            val rootTextLayout  = unitTestLayout.findViewById<View>(R.id.rootLayoutRelative)

            val unitRef = unit


            // The start label always gets a UnitTestStartCoroutine, whatever the test state; the
            // text area below gets a helper only for UNLOCKED, CURRENT and COMPLETED.
            startText.launch(UnitTestStartCoroutine(unitRef))

            lessonNameText.text = holder.itemView.context.getString(R.string.revision)
            dividerLesson.visibility = View.INVISIBLE

            lessonIcon.visibility = View.GONE
            imageTest.visibility = View.VISIBLE
            imageTick.visibility = View.GONE


            // A unit with no unitTestState gets the disabled circle, no start label and no name
            // background, the same look as UNDEFINED except that the label is never given text.
            val state  = unitRef.unitTestState?.state;

            if(state == null){
                imageTest.setImageResource(R.drawable.ic_test);
                layoutIcon.setBackgroundResource(R.drawable.background_ellipse_disabled)
                startText.visibility = View.GONE
                lessonNameText.background = null;
            }
            else {
                when(state){
                    State.UNLOCKED -> {
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_complete)

                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility = View.VISIBLE

                        rootTextLayout.launch(UnitTestRetryCoroutine(unitRef))
                    }
                    State.CURRENT -> {
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_current)
                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility = View.VISIBLE
                        // Unlike the other states, CURRENT passes a lambda that calls
                        // openUnitTestEvent with the clicked view and this unit.
                        rootTextLayout.launch({ v -> openUnitTestEvent(this, v, unitRef) })

                    }
                    State.COMPLETED -> {

                        startText.text = holder.itemView.context.getString(R.string.redo)
                        startText.visibility = View.VISIBLE
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_complete)
                        rootTextLayout.launch(UnitTestResumeCoroutine(unitRef))
                    }
                    State.SKIPPED -> {}
                    State.UNDEFINED -> {
                        imageTest.setImageResource(R.drawable.ic_test);
                        layoutIcon.setBackgroundResource(R.drawable.background_ellipse_disabled)
                        startText.text = holder.itemView.context.getString(R.string.start)
                        startText.visibility  = View.GONE;
                        lessonNameText.background = null;
                    }
                }
            }

            holder.lessonsExpandedLayout.addView(unitTestLayout, index)
        }
        else{
            // Collapsed cards get compact, icon-only rows with no names, labels or click handling;
            // the test row is styled from the same states but has nothing attached.
            holder.expandMenu.rotation  = 0f
            holder.lessonsExpandedLayout.visibility = View.GONE
            holder.lessonsCollapsedLayout.visibility = View.VISIBLE
            unit.lessons.forEachIndexed lessonsLoop@ { index, rawLesson ->
                val lesson = rawLesson;
                Timber.d("Inflating $index +\n Lesson is ${lesson.state}")
                val lessonIconNumber : Int = index + 1
                val lessonView = holder.lessonsCollapsedLayout.inflateView(R.layout.item_grammar_lesson, false)
                val lessonIcon = lessonView.findViewById<ImageView>(R.id.imageIconNumber)
                val rootLayout = lessonView.findViewById<View>(R.id.layoutRootLesson)
                val imageTick = lessonView.findViewById<ImageView>(R.id.imageTick)
                val imageTest = lessonView.findViewById<ImageView>(R.id.imageTest)


                // Mirrors the expanded icons: a current or complete background with a numeral, a
                // tick for COMPLETED, the disabled background with a grey numeral for UNDEFINED,
                // and nothing changed for SKIPPED.
                when (lesson.state) {
                    State.UNLOCKED -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_complete)
                        lessonIcon.visibility = View.VISIBLE

                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);

                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE
                    }
                    State.CURRENT -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_current)
                        lessonIcon.visibility = View.VISIBLE
                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);
                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE
                    }
                    State.COMPLETED -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_complete)
                        lessonIcon.visibility = View.GONE
                        imageTick.visibility = View.VISIBLE
                        imageTest.visibility = View.GONE
                    }
                    State.SKIPPED -> {}
                    State.UNDEFINED -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_disabled)
                        lessonIcon.visibility = View.VISIBLE
                        holder.setLessonIcon(lessonIconNumber,lessonIcon,lesson.state);
                        imageTick.visibility = View.GONE
                        imageTest.visibility = View.GONE
                    }
                }


                holder.lessonsCollapsedLayout.addView(lessonView,index)
            }
            // Trailing row for the unit's revision test
            val index = unit.lessons.size;
            // Again appended at index lessons.size, after all the lesson icons.
            val unitTestLayout = holder.lessonsCollapsedLayout.inflateView(R.layout.item_grammar_lesson, false);
            val lessonIcon = unitTestLayout.findViewById<ImageView>(R.id.imageIconNumber)
            val rootLayout= unitTestLayout.findViewById<View>(R.id.layoutRootLesson)
            val imageTick = unitTestLayout.findViewById<ImageView>(R.id.imageTick)
            val imageTest = unitTestLayout.findViewById<ImageView>(R.id.imageTest)

            lessonIcon.visibility = View.GONE

            imageTest.visibility = View.VISIBLE
            imageTick.visibility = View.GONE


            // A missing test state and UNDEFINED both give the disabled look, while UNLOCKED and
            // COMPLETED share the complete background.
            val state  = unit.unitTestState?.state;

            if(state == null){
                imageTest.setImageResource(R.drawable.ic_test);
                rootLayout.setBackgroundResource(R.drawable.background_ellipse_disabled)
            }
            else {
                when(state){
                    State.UNLOCKED -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_complete)
                    }
                    State.COMPLETED -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_complete)
                    }
                    State.CURRENT -> {
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_current)
                    }
                    State.SKIPPED -> {}
                    State.UNDEFINED -> {
                        imageTest.setImageResource(R.drawable.ic_test);
                        rootLayout.setBackgroundResource(R.drawable.background_ellipse_disabled)
                    }
                }
            }

            holder.lessonsCollapsedLayout.addView(unitTestLayout, index)
        }
    }

    /**
     * Inner so that it can reach the enclosing adapter; the adapter getter exposes that instance
     * to code that only receives the holder.
     */
    inner class UnitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter get() = this@GrammarUnitAdapter


        /**
         * Set to true by onBindViewHolder when this holder is bound at expandedPosition.
         */
        var expanded: Boolean = false;
        /**
         * Assigned on every bind, so it holds the most recently bound unit; reading it before the
         * first bind throws UninitializedPropertyAccessException.
         */
        lateinit var unit: Unit
        /**
         * These views are looked up once per holder and reused across binds.
         */
        val unitNumberCircle: TextView = itemView.findViewById(R.id.textUnitNumberCircle)
        val unitNumber: TextView = itemView.findViewById(R.id.textUnitNumber)
        val unitNameText: TextView = itemView.findViewById(R.id.textUnitName)
        val startButton: VectorCompatButton = itemView.findViewById(R.id.buttonStart)
        val timeline: TimelineView = itemView.findViewById(R.id.timeline)
        val lessonsCollapsedLayout : LinearLayout = itemView.findViewById(R.id.layoutLessonsCollapsed);
        val lessonsExpandedLayout : LinearLayout = itemView.findViewById(R.id.layoutLessonsExpanded);
        val expandMenu : ImageView = itemView.findViewById(R.id.expandMenu);
        val unitCard : ConstraintLayout = itemView.findViewById(R.id.unitCard);




        /**
         * Chooses the Roman numeral drawable for lessons 1 to 10: white when the lesson is
         * UNLOCKED or CURRENT, grey for any other state. For example, lesson 4 in COMPLETED gets
         * ic_roman_4_grey. Numbers outside 1 to 10 match no branch, so the image stays as the
         * inflated layout left it.
         */
        fun setLessonIcon(lessonNumber : Int, lessonIcon : ImageView, currentLessonState: State){
            when (lessonNumber) {
                1 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_1_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_1_grey)
                    }
                }
                2 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_2_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_2_grey)
                    }
                }
                3 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_3_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_3_grey)
                    }
                }
                4 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_4_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_4_grey)
                    }
                }
                5 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_5_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_5_grey)
                    }
                }
                6 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_6_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_6_grey)
                    }
                }
                7 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_7_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_7_grey)
                    }
                }
                8 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_8_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_8_grey)
                    }
                }
                9 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_9_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_9_grey)
                    }
                }
                10 -> {
                    when (currentLessonState) {
                        State.UNLOCKED, State.CURRENT -> lessonIcon.setImageResource(R.drawable.ic_roman_10_white)
                        else -> lessonIcon.setImageResource(R.drawable.ic_roman_10_grey)
                    }
                }
            }
        }

        /**
         * Runs once when the holder is created, not on each bind, so each helper receives the
         * holder itself, whose unit field changes on every bind.
         */
        init {
            unitCard.launch(ToggleExpandCoroutine(this))
            expandMenu.launch(ToggleExpandAltCoroutine(this));
            startButton.launch(LessonCurrentCoroutine(this));
        }
    }

}
