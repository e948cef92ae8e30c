/*
 * Two blocking loading indicators: one is a translucent overlay that fills its parent, and the
 * other is a spinner in a separate dialog window that the user cannot dismiss.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import net.fendevik.core.theme.ThemeColors

/**
 * The default color is near-white with alpha 140 of 255, so content behind stays faintly visible.
 * The spinner always uses ThemeColors.red, whatever overlay color is passed.
 */
@Composable
fun FullScreenLoading(color: Color = Color(255, 254, 254, 140)) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = color)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
            ) {}
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(15.dp)
                .size(30.dp),
            color = ThemeColors.red
        )
    }
}

@Composable
fun LazyLoading(){
    // With both dismiss flags off and an empty onDismissRequest, the dialog stays until the caller
    // stops composing LazyLoading.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        CircularProgressIndicator()
    }
}
