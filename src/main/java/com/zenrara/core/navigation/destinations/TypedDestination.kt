package com.zenrara.core.navigation.destinations

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * The shop's destinations, as compose-destinations 1.10.2 generates their base types (no KSP runs here).
 * A destination with arguments reads them from a bundle; the saved-state and direction forms go through it.
 */
interface TypedDestination<T> : DestinationSpec<T> {

    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        argsFrom(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray()))

    /** Fills each {argument} of [route] with the like-named property of [navArgs], as its nav type writes it. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(navArgs: T): Direction = Direction(arguments.fold(route) { path, arg ->
        val value = navArgs!!::class.java.getMethod("get" + arg.name.replaceFirstChar { it.uppercase() }).invoke(navArgs)
        path.replace("{${arg.name}}", (arg.argument.type as? DestinationsNavType<Any?>)?.serializeValue(value) ?: value.toString())
    })
}

/** A destination without arguments: it is its own [Direction]. */
interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec {
    override fun argsFrom(savedStateHandle: SavedStateHandle) = Unit

    override fun invoke(navArgs: Unit): Direction = this
}

typealias CustomerDestination<T> = TypedDestination<T>

typealias ScreenDestination = DirectionDestination
