/*
 * Shows the selected country dialing code in a field that cannot be typed into, and lets the user
 * change it from a drop-down list of fixed entries. The trailing arrow sets the shared expanded
 * flag to open the list. The list closes itself through the same flag. A pick updates the
 * displayed text and reports the chosen string to the caller.
 */
package net.fendevik.myaccount.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

@Composable
fun CountryCodeSelection(
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit
) {

    // Each entry includes a flag and spacing before the digits, and this whole string is both
    // displayed and passed to onValueChanged.
    val countryCodes = listOf("🇸🇦  966", "🇧🇭  973")
    // rememberSaveable keeps the chosen entry across recreation. It starts at the first entry, and
    // onValueChanged is not called for this default, only after a pick.
    var text = rememberSaveable { mutableStateOf(countryCodes.first()) }
    // Uses plain remember, so the open state is not restored after recreation and the list comes
    // back closed.
    val expanded = remember { mutableStateOf(false) }
    // Handed to DropDownList so the list can change expanded itself, for example to close when
    // dismissed.
    val openCloseOfDropDownList: (Boolean) -> Unit = {
        expanded.value = it
    }

    Box(
        modifier = Modifier
            .padding(end = 20.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // enabled = false keeps the text from being edited, so the list opens through
            // onTrailingClick. The caller's modifier is applied here, not to the outer Box.
            CustomTextField(
                text = text.value,
                trailingIconTint = AppColors.secondaryTextColor(),
                trailingIcon = R.drawable.ic_arrow_down,
                showTrailingIcon = true,
                enabled = false,
                onTrailingClick =
                {
                    expanded.value = true
                },
                contentPadding = PaddingValues(top = 20.dp, bottom = 10.dp),
                modifier = modifier
            )
            // The local text is updated before the caller is notified, so the field shows the new
            // code whatever the caller does with it.
            DropDownList(
                expanded = expanded.value,
                list = countryCodes,
                request = openCloseOfDropDownList,
                selectedString = {
                    text.value = it
                    onValueChanged(it)
                })
        }
    }
}
