/*
 * Holds two shared static arrays, ids and labels, which stay null until assigned.
 */
package app.entry;

public class LookupTables {
    public static int[] ids;
    public static String[] labels;
}
