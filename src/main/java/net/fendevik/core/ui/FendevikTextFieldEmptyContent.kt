/*
 * Exposes as `instance` a composable lambda that shows a disabled FendevikTextField with empty
 * text, filling the width inside a box padded by 4dp on the theme's primary background colour.
 */
package net.fendevik.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikTextField

internal object FendevikTextFieldEmptyContent {

    /**
     * Keeping the composable in a val lets callers pass it around as a value and invoke it inside
     * any composition.
     */
    val instance: @Composable () -> Unit = {
        renderTextField()
    }

    @Composable
    private fun renderTextField() {
        Box(
            modifier = Modifier
                .background(EvolvTheme.colors.bg.primary.color)
                .padding(4.dp)
        ) {
            FendevikTextField(
                modifier = Modifier.fillMaxWidth(),
                text = "",
                enabled = false,
            )
        }
    }
}
