// Stand-in for TimelineView (com.github.vipulasri:timelineview, not served): a marker with a line
// above and below it, the ends of the list leaving out the outer line.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** The line types that getTimeLineViewType gives and initLine takes. */
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int BEGIN = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean drawStartLine = true;
    private boolean drawEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, this stub reads no XML attributes: the marker is always a 20 dp grey
        // circle and the lines are 2 dp grey.
        float density = context.getResources().getDisplayMetrics().density;
        markerSize = Math.round(20 * density);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        marker = circle;
    }

    /** The line type of a row: the first, the last, the only one, or one in between. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return LineType.ONLYONE;
        if (position == 0) return LineType.BEGIN;
        if (position == totalSize - 1) return LineType.END;
        return LineType.NORMAL;
    }

    /** The first row draws no line above its marker, the last none below, a lone row neither. */
    public void initLine(int viewType) {
        drawStartLine = viewType == LineType.NORMAL || viewType == LineType.END;
        drawEndLine = viewType == LineType.NORMAL || viewType == LineType.BEGIN;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setMarkerColor(int color) {
        if (marker != null) {
            marker = marker.mutate();
            marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(markerSize, Math.min(getWidth(), getHeight()));
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        float centerX = getWidth() / 2f;
        if (drawStartLine) canvas.drawLine(centerX, 0, centerX, top, linePaint);
        if (drawEndLine) canvas.drawLine(centerX, top + size, centerX, getHeight(), linePaint);
        if (marker != null) {
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
