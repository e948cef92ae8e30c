/*
 * Renders one country as a full-width clickable row holding a single styled text line built from
 * the country's flag, localized name and dial code; a tap on the row calls the supplied callback.
 */
package com.solsano.countrycodepicker.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.theme.appFontFamily

@Composable
fun CountryItem(country: Country, onCLick: () -> Unit) {
    // The context resolves the country's name string resource into text for the context's current
    // configuration.
    val context = LocalContext.current
    // Clickable comes after fillMaxWidth, so the whole row width responds to taps, not just the
    // text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCLick() }
    ) {
        // Shown as "<flag>  <name>  (+<dial code>)"
        Text(
            text     = country.flag + "  " + context.getString(country.nameRes) + "  (+" + country.dialCode + ")",
            modifier = Modifier.padding(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 10.dp),
            style    = TextStyle(
                color      = Color(0xFF505255),
                fontSize   = 14.sp,
                fontFamily = appFontFamily
            )
        )
    }
}
