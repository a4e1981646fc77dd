/*
 * Abstract ViewPager adapter for a calendar; subclasses supply the data source, the page views and
 * the position lookup. It holds display settings, the date range, the selection and the
 * decorations, applies all of them to each page as it is instantiated, and pushes any later change
 * to every live page in pageViews. setRange builds the data source with a padded range whenever an
 * end is null. Every change to the range or the selection goes through pruneDates, which drops
 * out-of-range dates and resends the selection to each page.
 */
package ui.calendar;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.dailyreward.CalendarDayDecorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.calendar.format.DateFormatter;
import app.ui.calendar.format.SelectionMode;
import app.ui.calendar.format.TitleFormatter;

import time.core.date.DateValue;

/**
 * 适配器的基类
 */
public abstract class CalendarPagerAdapter<V extends CalendarPageView> extends PagerAdapter
{

    /**
     * 存放decorators的链表
     */
    public List<DayDecorator> decorators;
    /**
     * Decorator产生的日期的集合
     */
    public List<DecoratedDay> dayDecorations;
    /**
     * 标题的格式化器
     */
    @NonNull
    public TitleFormatter titleFormatter = TitleFormatter.DEFAULT;
    /**
     * 所有日历视图，由适配器持有
     */
    public final ArrayDeque<V> pageViews;
    /**
     * 日期文本的颜色
     */
    public Integer dayTextColor = null;
    /**
     * 选中的样式
     */
    public Integer selectionColor = null;
    /**
     * 标题文本的样式
     */
    public Integer headerTextAppearance = null;
    /**
     * 日期的大小
     */
    public int tileSize = 4;
    /**
     * 最小日期和最大日期
     */
    public CalendarDay minDate = null;
    /**
     * A null bound here means no limit for pruning and for getPositionForDay; the data source
     * still receives a padded, non-null range.
     */
    public CalendarDay maxDate = null;
    /**
     * 被选中的日历日装到一个链表里
     */
    public List<CalendarDay> selectedDates = new ArrayList<>();
    /**
     * 选择模式
     */
    public SelectionMode selectionMode = SelectionMode.DEFAULT;
    /**
     * 日期格式化字符串
     */
    public DateFormatter weekDayFormatter = DateFormatter.DEFAULT;
    /**
     * Starts as the same object as weekDayFormatter, and setWeekDayFormatter uses that reference
     * equality to keep the two in step until headerFormatter is set separately.
     */
    public DateFormatter headerFormatter = weekDayFormatter;
    /**
     * 是否可以滑动
     */
    public boolean pagingEnabled = true;
    /**
     * 此视图的数据源，视图的分派工作交给它
     */
    public DataSource dataSource;
    /**
     * 所在的月视图容器
     */
    public final MaterialCalendarView calendarView;
    /**
     * 是否可以选中日期
     */
    public boolean selectable;
    /**
     * 当前日期
     */
    public final CalendarDay today;

    /**
     * setRange(null, null) has to run last, because it reads today and iterates pageViews; it also
     * creates dataSource, which getCount depends on.
     */
    public CalendarPagerAdapter(MaterialCalendarView view)
    {
        this.calendarView = view;
        this.decorators = new ArrayList<>();
        dayDecorations = null;
        /*获取当前日期做为适配器的指定月份*/
        this.today = CalendarDay.d();
        pageViews = new ArrayDeque<>();
        pageViews.iterator();
        /*使用默认的日期范围*/
        setRange(null, null);
    }

    public void setDecorators(List<DayDecorator> decorators)
    {
        this.decorators = decorators;
        // Rebuilding at once means existing pages receive decorations derived from the new list.
        rebuildDecorations();
    }

    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    public void setDayTextColor(int color)
    {
        dayTextColor = color;
        for(V pageView : pageViews)
        {
            pageView.setDayTextColor(color);
        }
    }

    public void setTileSize(int size)
    {
        // Each live page gets the new size and is refreshed; pages created later take tileSize in
        // instantiateItem.
        tileSize = size;
        for(V pageView : pageViews)
        {
            pageView.tileSize = size;
            pageView.refresh();
        }
    }

    /**
     * 销毁选中页
     *
     * @param container 容器是ViewPager
     * @param position  销毁的下标
     * @param object    被销毁的对象
     */
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        CalendarPageView view = (CalendarPageView) object;
        // Removing the page from pageViews stops the setters from updating a page that has left
        // the container.
        pageViews.remove(view);
        container.removeView(view);
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    public void setHeaderTextAppearance(int resourceId)
    {
        // 0 is ignored and the previous appearance is kept; getHeaderTextAppearance also uses 0 to
        // mean that none is set.
        if(resourceId == 0)
        {
            return;
        }
        headerTextAppearance = resourceId;
        for(V pageView : pageViews)
        {
            pageView.setHeaderTextAppearance(resourceId);
        }
    }

    public int getTileSize()
    {
        return tileSize;
    }

    public int getHeaderTextAppearance()
    {
        return headerTextAppearance == null ? 0 : headerTextAppearance;
    }

    public abstract DataSource createDataSource(CalendarDay min, CalendarDay max);

    @Override
    public int getCount()
    {
        return dataSource.getCount();
    }

    public abstract boolean isItemView(Object object);

    public CalendarDay getItem(int position)
    {
        return dataSource.getItem(position);
    }

    public int getItemPosition(@NonNull Object object)
    {
        // POSITION_NONE covers three cases: objects that are not this adapter's page type, pages
        // without a date, and pages for which getViewPosition returns a negative value. ViewPager
        // then treats such a page as no longer present.
        if(!isItemView(object))
        {
            return PagerAdapter.POSITION_NONE;
        }

        CalendarPageView pageView = (CalendarPageView) object;
        CalendarDay date = pageView.date;
        if(date == null)
        {
            return PagerAdapter.POSITION_NONE;
        }

        int position = getViewPosition((V) pageView);
        if(position < 0)
        {
            return PagerAdapter.POSITION_NONE;
        }

        return position;
    }

    /**
     * 标题文本
     *
     * @param position 标题的位置
     * @return 标题文本
     */
    public CharSequence getPageTitle(int position)
    {
        return titleFormatter.format(getItem(position));
    }

    public abstract int getViewPosition(V pageView);

    /**
     * 刷新日期装饰类
     */
    public void rebuildDecorations()
    {
        // A fresh list is built on every call, and each live page receives the new list reference.
        dayDecorations = new ArrayList<>();
        for(DayDecorator decorator : decorators)
        {
            /*使用构建器来加入样式*/
            DecorationBuilder builder = new DecorationBuilder();
            //noinspection ConstantConditions
            CalendarDayDecorator calendarDecorator = (CalendarDayDecorator) decorator;

            if(calendarDecorator.color != null)
            {
                builder.addSpan(new ForegroundColorSpan(calendarDecorator.color));
            }

            if(calendarDecorator.drawable != null)
            {
                builder.setBackground(calendarDecorator.drawable);
            }

            // A decorator with neither a color nor a drawable adds no entry.
            if(builder.hasDecoration())
            {
                /*加入到集合中用于在下次展示页面时直接使用*/
                dayDecorations.add(new DecoratedDay(decorator, builder));
            }
        }

        for(V pageView : pageViews)
        {
            pageView.setDayDecorations(dayDecorations);
        }
    }

    public final void pruneDates()
    {
        // Each removed date is also passed to calendarView.b. After every removal the live pages
        // receive the full list.
        for(int i = 0; i < selectedDates.size(); i++)
        {
            CalendarDay calendarDay = selectedDates.get(i);
            if((minDate != null && minDate.a(calendarDay)) || (maxDate != null && maxDate.b(calendarDay)))
            {
                selectedDates.remove(i);
                calendarView.b(calendarDay);
                // Stepping i back keeps the index on the element that shifted into slot i. For
                // example, with [d0, d1, d2] and d0 out of range, d0 is removed, i becomes -1, and
                // the loop then checks index 0, which now holds d1.
                i--;
            }
        }

        for(V pageView : pageViews)
        {
            pageView.setSelectedDates(selectedDates);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        /*根据位置信息来创建出日期视图*/
        V view = createView(position);
        /*日期视图的内容信息*/
        view.setContentDescription(calendarView.getCalendarContentDescription());
        /*设置透明*/
        view.setAlpha(0);
        /*设置此日期视图是否可以翻页*/
        view.setPagingEnabled(pagingEnabled);
        /*设置此日期视图的选中模式*/
        view.setSelectionMode(selectionMode);
        /*设置周标题的格式化器*/
        view.setWeekDayFormatter(weekDayFormatter);
        /*设置标题的格式化器*/
        view.setHeaderFormatter(headerFormatter);
        /*日期文本的颜色*/
        if(dayTextColor != null)
        {
            view.setDayTextColor(dayTextColor);
        }
        /*选中样式*/
        if(selectionColor != null)
        {
            view.setSelectionColor(selectionColor);
        }
        /*标题文本的样式*/
        if(headerTextAppearance != null)
        {
            view.setHeaderTextAppearance(headerTextAppearance);
        }
        /*设置日期的大小并刷新日期视图*/
        view.tileSize = tileSize;
        // Each page is set up completely before it is added to the container.
        view.refresh();
        /*设置日期的范围*/
        view.minDate = minDate;
        view.refresh();
        view.maxDate = maxDate;
        view.refresh();
        /*日期被选中，这步操作是标记此日期为已选*/
        view.setSelectedDates(selectedDates);
        /*将日期视图加入到容器里*/
        container.addView(view);
        // From here on, every setter reaches this page until destroyItem removes it.
        pageViews.add(view);
        /*更新日期装饰类*/
        view.setDayDecorations(dayDecorations);
        return view;
    }

    public abstract V createView(int position);

    public void setSelectionColor(int color)
    {
        if(color == 0)
        {
            return;
        }
        selectionColor = color;
        for(V pageView : pageViews)
        {
            pageView.setSelectionColor(color);
        }
    }

    /**
     * Copies references, not contents: target shares the same selectedDates, decorators and
     * dayDecorations lists, so a later change to one of those lists is seen by both adapters.
     * Target's dataSource is not rebuilt for the copied range, and nothing is pushed to target's
     * live pages.
     */
    public CalendarPagerAdapter<?> copyTo(CalendarPagerAdapter<?> target)
    {
        target.titleFormatter = this.titleFormatter;
        target.dayTextColor = this.dayTextColor;
        target.selectionColor = this.selectionColor;
        target.headerTextAppearance = this.headerTextAppearance;
        target.tileSize = this.tileSize;

        target.minDate = this.minDate;
        target.maxDate = this.maxDate;
        target.selectedDates = this.selectedDates;
        target.selectionMode = this.selectionMode;
        target.weekDayFormatter = this.weekDayFormatter;
        target.headerFormatter = this.headerFormatter;

        target.decorators = this.decorators;
        target.dayDecorations = this.dayDecorations;

        target.pagingEnabled = this.pagingEnabled;

        return target;
    }

    /**
     * 设置日期的范围，未指定的一端默认为当前日期前后200年
     */
    public void setRange(CalendarDay min, CalendarDay max)
    {
        // The stored bounds and the pages keep the null values; only the local min and max handed
        // to createDataSource are padded.
        this.minDate = min;
        this.maxDate = max;

        for(V pageView : pageViews)
        {
            pageView.minDate = minDate;
            pageView.refresh();
            pageView.maxDate = maxDate;
            pageView.refresh();
        }

        if(min == null)
        {
            min = new CalendarDay(today.c() - 200, today.b(), today.a());
        }
        if(max == null)
        {
            max = new CalendarDay(today.c() + 200, today.b(), today.a());
        }

        // notifyDataSetChanged follows right after, so the pager reads the new count and positions
        // from the new data source.
        dataSource = createDataSource(min, max);
        notifyDataSetChanged();

        // Pruning runs after the range changes, so selections outside the new bounds are dropped.
        pruneDates();
    }

    @NonNull
    public List<CalendarDay> getSelectedDates()
    {
        // A read-only view backed by the live list, so it reflects later selection changes.
        return Collections.unmodifiableList(selectedDates);
    }

    public void setHeaderFormatter(DateFormatter headerFormatter)
    {
        this.headerFormatter = headerFormatter;
        for(V pageView : pageViews)
        {
            pageView.setHeaderFormatter(headerFormatter);
        }
    }

    public DataSource getDataSource()
    {
        return dataSource;
    }

    public void clearSelection()
    {
        selectedDates.clear();
        // With the list empty, pruneDates removes nothing and only sends the empty selection to
        // every page.
        pruneDates();
    }

    /**
     * 清除之前的选择，并选中从起始日期到结束日期（含）之间的所有日期
     *
     * @param first 起始日期
     * @param last  结束日期
     */
    public void selectRange(CalendarDay first, CalendarDay last)
    {
        /*首先清除被选中的日期*/
        selectedDates.clear();
        // Walks one day at a time, including last. For example, from the 1st to the 3rd of a month
        // it adds three days. If last falls before first, nothing is added and the selection ends
        // up empty.
        DateValue start = DateValue.of(first.c(), first.b(), first.a());
        DateValue end = last.a_4;
        DateValue day = start;
        while(day.isBefore(end) || day.equals(end))
        {
            selectedDates.add(CalendarDay.a(day));
            day = day.plusDays(1);
        }
        // Days outside minDate or maxDate are added first and then removed again by pruning.
        pruneDates();
    }

    /**
     * 根据日期获取页面下标，日期为空时返回中间页，超出范围时返回首页或末页
     */
    public int getPositionForDay(CalendarDay day)
    {
        if(day == null)
        {
            // Integer division: a count of 401 gives page 200, and a count of 0 gives 0.
            return getCount() / 2;
        }

        if(minDate != null && day.b(minDate))
        {
            return 0;
        }

        if(maxDate != null && day.a(maxDate))
        {
            return getCount() - 1;
        }

        return dataSource.getPosition(day);
    }

    public int getSelectionColor()
    {
        //noinspection ConstantConditions
        return selectionColor == null ? 0 : selectionColor;
    }

    public void setPagingEnabled(boolean pagingEnabled)
    {
        this.pagingEnabled = pagingEnabled;
        for(V pageView : pageViews)
        {
            pageView.setPagingEnabled(this.pagingEnabled);
        }
    }

    public void setTitleFormatter(@Nullable TitleFormatter titleFormatter)
    {
        // Null resets the formatter to DEFAULT, so getPageTitle never sees a null titleFormatter.
        this.titleFormatter = titleFormatter == null ? TitleFormatter.DEFAULT : titleFormatter;
    }

    /**
     * 设置日期的选择模式
     */
    public void setSelectionMode(SelectionMode selectionMode)
    {
        this.selectionMode = selectionMode;
        for(V pageView : pageViews)
        {
            pageView.setSelectionMode(selectionMode);
        }
    }

    public void setWeekDayFormatter(DateFormatter formatter)
    {
        // Only setWeekDayFormatter is pushed to live pages, so a header formatter that follows the
        // change here reaches only pages created afterwards.
        this.headerFormatter =
                this.headerFormatter == this.weekDayFormatter ? formatter : this.headerFormatter;
        this.weekDayFormatter = formatter;
        for(V pageView : pageViews)
        {
            pageView.setWeekDayFormatter(this.weekDayFormatter);
        }
    }

    public void setDateSelected(final CalendarDay day, boolean selected)
    {
        if(selected)
        {
            // The contains checks prevent duplicates and skip pruning when nothing would change.
            // Selecting an out-of-range day adds it and pruneDates then removes it again.
            if(!selectedDates.contains(day))
            {
                selectedDates.add(day);
                pruneDates();
            }
        }
        else
        {
            if(selectedDates.contains(day))
            {
                selectedDates.remove(day);
                pruneDates();
            }
        }
    }
}
