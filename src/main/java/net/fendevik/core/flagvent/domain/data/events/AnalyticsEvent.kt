/*
 * Pairs an EventKey with its parameters; params default to an empty map and may hold null values.
 */
package net.fendevik.core.flagvent.domain.data.events

class AnalyticsEvent(val name: EventKey, val params: Map<String, Any?> = emptyMap())
