/*
 * Draws the scroll-to-top drawable at the theme's small icon size, centred in a box that fills all
 * the space its parent column offers.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.foundation.theme.EvolvTheme

object GoToTopIconContent {
    /**
     * Being an object, it holds no state; callers reach this member extension through
     * GoToTopIconContent.run { invoke() } inside a ColumnScope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_to_top),
                contentDescription = "Scroll to Top",
                modifier = Modifier.size(EvolvTheme.iconSizes.small)
            )
        }
    }
}
