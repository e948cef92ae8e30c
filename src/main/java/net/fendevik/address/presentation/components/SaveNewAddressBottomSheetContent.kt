/*
 * Renders the body of the save-address sheet from an AddressState and two flags that the caller
 * owns. The only state kept here is the typed name. Results leave only through onSave and
 * onCancel, so hiding the sheet and clearing the loading flag are the caller's job.
 */
package net.fendevik.address.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * The save-address sheet's content: the located address, the name to save it under, and save and
 * cancel. Save hands the trimmed name to onSave; it is off while the name is blank or a save runs.
 * The name starts empty each time the sheet opens.
 */
@Composable
fun SaveNewAddressBottomSheetContent(
    address: AddressState,
    isLoading: Boolean,
    isVisible: Boolean,
    onSave: (String) -> Unit,
    onCancel: () -> Unit,
) {
    // Keying remember on isVisible discards the old text whenever the flag flips: typing "Home",
    // hiding the sheet and showing it again gives an empty field. While isVisible stays the same,
    // the text survives recomposition.
    var name by remember(isVisible) { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.save_address),
            color = ThemeColors.textPrimary,
            fontFamily = AppFonts.fontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = address.fullAddressDetails,
            color = ThemeColors.textSecondary,
            fontFamily = AppFonts.fontFamily,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
        )
        // Each keystroke is stored exactly as typed, spaces included, so "  Home " stays untrimmed
        // here and is trimmed only when Save is pressed.
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(stringResource(R.string.address_name_label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))
        // While isLoading is true the button is disabled and shows a spinner, which blocks a
        // second onSave before the first finishes. A name of only spaces also disables it, and
        // trimming a non-blank name never gives an empty string.
        PrimaryButton(
            title = stringResource(R.string.save_address),
            enabled = name.isNotBlank() && !isLoading,
            loading = isLoading,
        ) { onSave(name.trim()) }
        Spacer(modifier = Modifier.height(8.dp))
        // Cancel stays enabled during a save and does nothing but call onCancel.
        SecondaryButton(title = stringResource(StringResourceIds.cancel), onClick = onCancel)
    }
}
