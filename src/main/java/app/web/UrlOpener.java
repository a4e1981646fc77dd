/*
 * Marker interface with no methods, implemented by CustomTabsHelper.
 */
package app.web;

public interface UrlOpener
{
}
