package net.fendevik.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * A destination without arguments: it is its own direction, and the argument, deep-link and style
 * members follow DirectionDestinationSpec.
 */
interface ArgsDestinationSpec : ComposeDestinationSpec<Unit>, DirectionDestinationSpec {

    override fun argsFrom(savedStateHandle: SavedStateHandle) =
        super<DirectionDestinationSpec>.argsFrom(savedStateHandle)

    override fun invoke(navArgs: Unit): Direction = super<DirectionDestinationSpec>.invoke(navArgs)
}
