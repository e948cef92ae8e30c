/*
 * A home event that carries a HomeException, so the screen can react to a failure.
 */
package net.fendevik.feature.home

internal data class Error(val error: HomeException): HomeEvent
