/*
 * Home event that carries a single FilterTag to the event handler.
 */
package net.fendevik.feature.home

data class OnFilterTagClicked(val filterTag: FilterTag) :
    HomeEvent
