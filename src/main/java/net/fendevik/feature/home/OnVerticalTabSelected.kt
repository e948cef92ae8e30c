/*
 * Home event that carries the chosen vertical tab.
 */
package net.fendevik.feature.home

data class OnVerticalTabSelected(
    val tab: UiVerticalTab,
) : HomeEvent
