/*
 * Gives Compose components an interaction source with nothing to collect, so state read from it,
 * such as pressed or focused, stays at its initial value.
 */
package net.fendevik.core.util

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

// Interaction source that ignores every interaction and never emits any.
class InteractionSourceImpl : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {

    }

    override fun tryEmit(interaction: Interaction): Boolean {
        return true
    }
}
