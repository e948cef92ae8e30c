/*
 * Home event requesting the list for one vertical tab type.
 */
package net.fendevik.feature.home

data class GetListByTabType(val verticalTabType: VerticalTabType) : HomeEvent
