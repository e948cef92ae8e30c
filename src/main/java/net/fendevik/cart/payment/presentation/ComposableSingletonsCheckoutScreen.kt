package net.fendevik.cart.payment.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.cart.payment.presentation.components.ProvidersInfoBox

/** Singleton lambdas for composable parameters (animated visibility and placeholder content). */
object ComposableSingletonsCheckoutScreen {
    /** AnimatedVisibility content: a small spacer followed by the providers info box. */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column {
            // The spacer is inside the animated content, so the 3.dp gap above the info box
            // appears and disappears together with the box.
            Spacer(modifier = Modifier.height(3.dp))
            ProvidersInfoBox()
        }
    }

    /** Placeholder content that renders nothing. */
    val placeholderContent: @Composable () -> Unit = {}
}
