/*
 * Shows a row with a logo and, while an address is present, a 60dp single-line field that holds
 * it. Edits stay local while the text is shorter than eight characters. The text is reported
 * through searchTerm only when it is exactly eight characters long, and longer input is dropped. A
 * new address from the caller resets the field to that address.
 */
package net.fendevik.googlemaps.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ShortAddress(
    modifier: Modifier,
    address: String?,
    //to change address
    searchTerm: (String) -> Unit
) {

    // This state is keyed on address, so a new address discards any edited text. rememberSaveable
    // also keeps edits across configuration changes. A null address hides the field.
    var search by rememberSaveable(address) { mutableStateOf(address) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            modifier = Modifier.width(14.dp).height(16.dp),
            painter = painterResource(id = R.drawable.nd_logo_r_2),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(4.dp))

        // the text field is only shown while there is a search value
        search?.let { searchValue ->
            BasicTextField(
                value = searchValue,
                onValueChange = {
                    if (it.length < 8) {
                        // Partial input is shown but not reported. For example, typing "AB12" only
                        // updates the field.
                        search = it
                    } else if (it.length == 8) {
                        // At length 8, the text is both shown and sent. A ninth character, or a
                        // paste longer than 8, matches neither branch, so the field keeps its
                        // previous value.
                        search = it
                        searchTerm(it)
                    }
                },
                modifier = Modifier.width(60.dp),
                enabled = true,
                textStyle = TextStyle(
                    color = AppColors.textColor(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 16.sp
                ),
                singleLine = true,
                cursorBrush = SolidColor(AppColors.cursorColor()),
            )

            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
