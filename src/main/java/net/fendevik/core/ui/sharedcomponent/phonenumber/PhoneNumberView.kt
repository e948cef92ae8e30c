/*
 * Composable phone number input that owns a country code picker state and hands rendering and text
 * edits to PhoneNumberViewContent. The picker starts from the stored country code. Whenever the
 * picker's phone number or country code changes, an effect passes the picker state and the
 * phoneNumber callback to CountryCodeSelectionEffect. Text edits go to onValueChange.
 */
package net.fendevik.core.ui.sharedcomponent.phonenumber

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.valsavio.jcomposecountrycodepicker.component.rememberKomposeCountryCodePickerState
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.CountryCodeSelectionEffect
import net.fendevik.core.ui.PhoneNumberViewContent

@Composable
fun PhoneNumberView(
    modifier: Modifier = Modifier,
    state: State<PhoneNumberState>,
    enabled: Boolean = true,
    textColor: Color = EvolvTheme.colors.ref.neutral.level1,
    containerColor: Color = Color.Unspecified,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    contentPadding: PaddingValues = PaddingValues(10.dp),
    maxLines: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    phoneNumber: (PhoneNumberInfo) -> Unit,
) {
    // The stored country code seeds the picker state.
    val countryCodePickerState =
        rememberKomposeCountryCodePickerState(state.value.getCountryCode())

    // Keying on both values cancels and restarts the effect when either one changes, so switching
    // country with an unchanged number still runs it. Recompositions that leave both keys the same
    // do not rerun it.
    LaunchedEffect(countryCodePickerState.getPhoneNumber(), countryCodePickerState.getCountryCode()) {
        CountryCodeSelectionEffect(phoneNumber, countryCodePickerState)
    }

    // The phone number field is always laid out left-to-right, even in RTL locales
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // PhoneNumberViewContent returns a function, and the trailing parentheses invoke it here
        // inside the provider, so whatever it draws sees the forced left-to-right direction.
        PhoneNumberViewContent(
            modifier = modifier,
            backgroundColor = containerColor,
            phoneNumberState = state,
            onValueChange = onValueChange,
            enabled = enabled,
            colors = colors,
            contentPadding = contentPadding,
            countryPicker = countryCodePickerState,
            maxLines = maxLines
        )()
    }
}
