/*
 * Pager modes, each holding a fixed count: 6 for MONTHS and 1 for WEEKS.
 */
package ui.calendar;

/**
 * 两种pager的类型
 */
public enum PagerMode
{
    /**
     * 月视图
     */
    MONTHS(6),
    /**
     * 周试图
     */
    WEEKS(1);

    public final int count;

    PagerMode(int count)
    {
        this.count = count;
    }
}
