/*
 * Callback contract for a RangeSeekBarView. Each call reports the view, a position index and a
 * float progress for the start, movement and end of a drag, and for selection changes.
 */
package d.a.a.a.a.s0.a.trimmer

import com.talveren.app.presentation.community.trimmer.video.RangeSeekBarView

interface RangeSeekListener {

    fun onStartTracking(view: RangeSeekBarView, position: Int, progress: Float)

    fun onMoveTracking(view: RangeSeekBarView, position: Int, progress: Float)

    fun onStopTracking(view: RangeSeekBarView, position: Int, progress: Float)

    fun onSelectionChanged(view: RangeSeekBarView, position: Int, progress: Float)
}
