/*
 * Holds the chosen Custom Tabs package for the life of the process.
 */
package app.web;

public class CustomTabsPackageCache
{
    public static String cachedPackage;
}
