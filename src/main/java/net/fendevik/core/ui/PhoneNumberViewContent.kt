package net.fendevik.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.TextFieldColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.valsavio.jcomposecountrycodepicker.component.CountryCodePicker
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberPlaceholder
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField

/**
 * One row holding a bordered country-code picker and the number text field. Both share
 * phoneNumberState, colors and enabled, so they enable and disable together.
 */
class PhoneNumberViewContent(
    private val modifier: Modifier,
    private val backgroundColor: Color,
    private val phoneNumberState: State<PhoneNumberState>,
    private val onValueChange: (String) -> Unit,
    private val enabled: Boolean,
    private val contentPadding: PaddingValues,
    private val maxLines: Int,
    private val colors: TextFieldColors,
    private val countryPicker: CountryCodePicker
) {

    @Composable
    operator fun invoke() {
        renderContent()
    }

    /**
     * The text field shows phoneNumberState.value.phoneNumber, the same value the picker takes as
     * the typed number. Edits go only to onValueChange; the state is not written here. The
     * remembered wrapper keeps one lambda instance until onValueChange itself changes.
     */
    @Composable
    private fun renderContent() {
        // The Surface is measured first. The text field's fillMaxWidth then takes only the width
        // the picker leaves over. The picker fills the row's height, so the row is as tall as its
        // children's intrinsic height rather than all the height it is offered.
        Row(
            modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // backgroundColor goes to both this surface and the picker so they match. The border
            // frames the picker only.
            Surface(
                shape = EvolvTheme.shapes.venus,
                color = backgroundColor,
                border = BorderStroke(1.dp, EvolvTheme.colors.border.subtle)
            ) {
                // Country picker & code field
                PhoneNumberFieldContent(
                    countryCodeState = phoneNumberState,
                    colors = colors,
                    countryCodePicker = countryPicker,
                    backgroundColor = backgroundColor,
                    enabled = enabled
                )()
            }
            // Phone number field
            FendevikOutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = EvolvTheme.spacing.small),
                text = phoneNumberState.value.phoneNumber,
                onTextChange = remember(onValueChange) { { onValueChange(it) } },
                shape = EvolvTheme.shapes.venus,
                colors = colors,
                contentPadding = contentPadding,
                singleLine = true,
                maxLines = maxLines,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                enabled = enabled,
                placeholder = { PhoneNumberPlaceholder() }
            )
        }
    }

}
