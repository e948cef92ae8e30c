/*
 * Draws an app bar back icon, showing either the built-in filled arrow or a supplied vector.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class AppBarBackIconContent(
    private val showDefaultIcon: Boolean,
    private val icon: ImageVector
) {

    @Composable
    fun render() {
        // When showDefaultIcon is true, the icon argument is ignored, and the "Back Button"
        // description applies to whichever image is shown.
        Icon(
            imageVector = if (showDefaultIcon) Icons.Filled.ArrowBack else icon,
            contentDescription = "Back Button"
        )
    }
}
