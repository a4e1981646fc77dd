/*
 * A ViewPager that uses swipeEnabled to block gestures. While the flag is false it reports that it
 * cannot scroll and it neither intercepts nor handles touch events, so pages cannot be changed by
 * swiping. Changing pages from code is unaffected, because no other method is overridden.
 */
package ui.calendar;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 自定义的类，增加属性用于禁用滑动
 */
public class SwipeableViewPager extends ViewPager
{

    /**
     * 是否可以滑动
     */
    public boolean swipeEnabled = true;

    public SwipeableViewPager(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction)
    {
        return swipeEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction)
    {
        return swipeEnabled && super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Short-circuit evaluation means that while swiping is disabled the superclass never sees
        // these events.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return swipeEnabled && super.onTouchEvent(ev);
    }

}
