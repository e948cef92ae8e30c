package com.solsano.countrycodepicker.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.theme.appFontFamily
import kotlinx.coroutines.launch

/**
 * The field beside a phone number: the chosen country's flag and dial code. A tap opens the
 * countries sheet whose state is passed in; the sheet hands the new choice back to its content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryCodePicker(country: Country, state: ModalBottomSheetState, padding: PaddingValues) {
    val scope = rememberCoroutineScope()
    Text(
        text = country.flag + " +" + country.dialCode,
        modifier = Modifier
            .padding(padding)
            .border(1.dp, Color(0xFFD9DADB), RoundedCornerShape(8.dp))
            .clickable { scope.launch { state.show() } }
            .padding(horizontal = 12.dp, vertical = 16.dp),
        style = TextStyle(color = Color(0xFF505255), fontSize = 14.sp, fontFamily = appFontFamily)
    )
}
