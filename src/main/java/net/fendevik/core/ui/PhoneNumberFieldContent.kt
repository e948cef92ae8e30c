package net.fendevik.core.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valsavio.jcomposecountrycodepicker.component.KomposeCountryCodePicker
import com.valsavio.jcomposecountrycodepicker.component.CountryCodePicker
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState

/**
 * Shows only the country-code picker. countryCodeState is read here but never written.
 */
class PhoneNumberFieldContent (
    val countryCodeState: State<PhoneNumberState>,
    private val colors: TextFieldColors,
    private val countryCodePicker: CountryCodePicker,
    private val backgroundColor: Color,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        renderField()
    }

    @Composable
    private fun renderField() {
        Box(
            modifier = Modifier.padding(2.dp),
            contentAlignment = Alignment.Center
        ) {
            // text reads countryCodeState.value, so a change to that state recomposes the picker,
            // which takes the typed number into its state.
            KomposeCountryCodePicker(
                modifier = Modifier.fillMaxHeight(),
                text = countryCodeState.value.phoneNumber,
                colors = colors,
                countryCodePicker = countryCodePicker,
                backgroundColor = backgroundColor
            )
            // While disabled, an overlay swallows taps on the picker
            if (!enabled) {
                // matchParentSize sizes the overlay to the picker without changing the Box's own
                // measured size. It is drawn after the picker, so it sits on top.
                Box(modifier = Modifier
                    .matchParentSize()
                    .clickable(enabled = false) {})
            }
        }
    }

}
