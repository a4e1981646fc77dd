/*
 * Mutable box for one int, so code holding the same reference sees each update.
 */
package app.events;

public class IntHolder {
    public int value;
    public IntHolder(int initialValue){value=initialValue;}
}
