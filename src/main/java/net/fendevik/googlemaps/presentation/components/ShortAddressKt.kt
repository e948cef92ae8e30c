/*
 * Renders a row with an icon and a narrow single-line text field that holds a short address, and
 * reports the text to the caller once it reaches eight characters. The field's text lives in
 * saveable local state keyed on shortAddress. A new shortAddress from the caller therefore resets
 * the text, while the user's edits survive recomposition and configuration changes. When
 * shortAddress is null, neither the text field nor its trailing spacer is drawn.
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
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ShortAddress(modifier: Modifier, shortAddress: String?, searchTerm: (String) -> Unit ) {

    var noSearchTerm by rememberSaveable(shortAddress) {
        mutableStateOf(shortAddress)
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painterResource(DrawableIds.shortAddressIcon),
            contentDescription = null,
            modifier = Modifier
                .width(14.dp)
                .height(16.dp)

        )

        Spacer(modifier = Modifier.width(4.dp))
        // A null value skips the field entirely, and since the state starts from shortAddress, it
        // stays null until the caller passes a different shortAddress.
        noSearchTerm?.let {
            BasicTextField(
                modifier = Modifier.width(60.dp),
                enabled = true,
                singleLine = true,
                textStyle = (TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                    lineHeight = 16.sp
                )),
                value = it,
                onValueChange = {
                    // Input is capped at eight characters; the callback fires once all eight are entered
                    if (it.length < 8)
                        noSearchTerm = it
                    else if (it.length == 8) {
                        noSearchTerm = it
                        // This fires only on a change that makes the length exactly eight. For
                        // example, pasting six characters into a three-character value makes nine
                        // and is rejected outright, so nothing is stored or reported. Deleting
                        // back to seven and retyping the eighth character fires it again.
                        searchTerm(it)
                    }


                },
                cursorBrush = SolidColor(ThemeColors.textMuted)
            )

            Spacer(modifier = Modifier.width(8.dp))
        }

    }

}
