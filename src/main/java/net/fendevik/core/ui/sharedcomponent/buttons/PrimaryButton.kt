/*
 * Wraps the primary Button in a Box so a dot loading animation can sit centered over it. While
 * loading, the label is blanked and clicks are dropped, but enabled is still passed through
 * unchanged.
 */
package net.fendevik.core.ui.sharedcomponent.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.loading.LoadingAnimation

@Composable
fun PrimaryButton(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    size: ButtonProperties.Size = ButtonProperties.Size.Medium,
    loadingColor: Color = EvolvTheme.colors.content.primary.onColor,
    onClick: (() -> Unit),
) {
    Box {
        Button(onClick = {
            if (loading) {
                // A tap during loading returns here without calling onClick, so repeated taps
                // while work runs do nothing.
                return@Button
            }
            onClick.invoke()
        },
            label = if (loading) "" else label,
            modifier = modifier,
            style = ButtonProperties.Style.Primary,
            size = size,
            enabled = enabled
        )

        if (loading) {
            // Aligned through the Box scope; the caller's modifier goes to the Button only, not to
            // the animation.
            LoadingAnimation(
                modifier = Modifier.align(Alignment.Center),
                dotSize = 8.dp, color = loadingColor,
            )
        }
    }
}
