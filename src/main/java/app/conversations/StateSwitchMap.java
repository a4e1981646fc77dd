/*
 * Maps each State ordinal to a case number: COMPLETED gets 1, and every other constant stays 0.
 */
package app.conversations;

import com.talveren.app.domain.entities.course.State;

/* Compiler-generated from enum ordinal switches. */
public final class StateSwitchMap {
    public static final int[] MAP = new int[State.values().length];

    static {
        MAP[State.COMPLETED.ordinal()] = 1;
    }
}
