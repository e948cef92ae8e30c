/*
 * Wraps the list of vertical tabs in one domain value.
 */
package net.fendevik.feature.home

internal data class DomainVerticalTabs(val verticalTabs: List<DomainVerticalTab>)
