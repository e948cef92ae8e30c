/*
 * Exposes as `instance` a composable lambda that shows a full-width FendevikPasswordTextField
 * inside a box padded by 4dp on the theme's primary background colour. The box supplies the
 * background so the field is drawn on the theme colour, not on whatever surface the caller
 * provides.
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
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikPasswordTextField

internal object FendevikTextFieldPreviewContent {

    /**
     * The lambda only calls the private renderTextField, so this val is the only way to show this
     * content from outside the object.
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
            // The password is fixed to "" and onPasswordChange ignores input, so the field stays empty
            // whatever is typed.
            FendevikPasswordTextField(
                modifier = Modifier.fillMaxWidth(),
                password = "",
                onPasswordChange = {},
            )
        }
    }
}
