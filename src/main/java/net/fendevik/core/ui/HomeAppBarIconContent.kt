/*
 * Draws a fixed drawable as a decorative icon, centred in a box that fills the parent column's
 * available space. The null content description means accessibility services do not announce it.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

object HomeAppBarIconContent {
    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.compose_multiplatform),
                contentDescription = null,
            )
        }
    }
}
