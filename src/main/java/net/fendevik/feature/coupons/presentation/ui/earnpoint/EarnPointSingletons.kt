/*
 * Keeps the info box's animated content as one lambda held by an object, so the route passes the
 * same instance on every recomposition.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.presentation.ui.earnpoint.components.ProvidersInfoBox

internal object EarnPointSingletons {
    val providersInfoContent: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Column {
                // The spacer sits inside the animated content, so the gap appears and vanishes
                // together with the box.
                Spacer(Modifier.height(EvolvTheme.spacing.small))
                ProvidersInfoBox()
            }
        }
}
