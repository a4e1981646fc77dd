/*
 * Carries no properties, so receivers learn only that it was posted.
 */
package app.events

class PaywallOpenEvent
