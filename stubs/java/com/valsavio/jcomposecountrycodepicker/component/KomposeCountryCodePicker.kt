// Stand-in for the country-code picker library the app bundles as com.valsavio.jcomposecountrycodepicker
// (its classes are not in the repository; the served io.github.joelkanyi:komposecountrycodepicker 1.4.7
// has another API and needs Compose 1.9): the picker state and the dial-code button that the phone
// number field calls. A tap on the button opens a searchable list of countries; the chosen country and
// the number typed beside the button make up the state. The countries are those of the vendored
// com.solsano.countrycodepicker; formatting and validity come from libphonenumber.
package com.valsavio.jcomposecountrycodepicker.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.data.repository.CountryRepository
import com.solsano.countrycodepicker.ui.components.CountryItem
import com.solsano.countrycodepicker.ui.components.SearchBar
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/** The picker's state: the chosen country and the number typed with it. */
interface CountryCodePicker {
    /** The number in international form (+966501234567), or the digits as typed when they do not parse. */
    fun getFullyFormattedPhoneNumber(): String

    /** The chosen country's ISO code, lower case ("sa"). */
    fun getCountryCode(): String

    /** The number as typed, without the country's dial code. */
    fun getPhoneNumber(): String

    /** Whether the number is a valid one of the chosen country. */
    fun isPhoneNumberValid(): Boolean
}

private class KomposeCountryCodePickerState(
    private val phoneNumberUtil: PhoneNumberUtil,
    val countries: List<Country>,
    country: Country,
) : CountryCodePicker {
    var country by mutableStateOf(country)
    var typedNumber by mutableStateOf("")

    private fun parsed() = try {
        phoneNumberUtil.parse(typedNumber, country.code.uppercase(Locale.ROOT))
    } catch (e: NumberParseException) {
        null
    }

    override fun getFullyFormattedPhoneNumber(): String =
        parsed()?.let { phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) } ?: typedNumber

    override fun getCountryCode(): String = country.code.lowercase(Locale.ROOT)

    override fun getPhoneNumber(): String = typedNumber

    override fun isPhoneNumberValid(): Boolean = parsed()?.let { phoneNumberUtil.isValidNumber(it) } ?: false
}

/** A picker state starting at the country whose ISO code is [defaultCountryCode] (the first country if none is). */
@Composable
fun rememberKomposeCountryCodePickerState(defaultCountryCode: String): CountryCodePicker {
    val context = LocalContext.current
    return remember {
        val countries = CountryRepository().getCountries()
        KomposeCountryCodePickerState(
            PhoneNumberUtil.createInstance(context),
            countries,
            countries.firstOrNull { it.code.equals(defaultCountryCode, ignoreCase = true) } ?: countries.first(),
        )
    }
}

/**
 * The chosen country's flag and dial code, in the text colour of [colors], as a button that opens the
 * list of countries; [text] is the number typed beside it, which the state takes on.
 */
@Composable
fun KomposeCountryCodePicker(
    modifier: Modifier = Modifier,
    text: String,
    colors: TextFieldColors,
    countryCodePicker: CountryCodePicker,
    backgroundColor: Color,
) {
    val state = countryCodePicker as KomposeCountryCodePickerState
    SideEffect { state.typedNumber = text }
    var listOpen by remember { mutableStateOf(false) }
    Text(
        text = state.country.flag + " +" + state.country.dialCode,
        modifier = modifier
            .background(backgroundColor)
            .clickable { listOpen = true }
            .wrapContentHeight()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        color = colors.unfocusedTextColor,
    )
    if (listOpen) {
        Dialog(onDismissRequest = { listOpen = false }) {
            CountryList(state.countries) {
                state.country = it
                listOpen = false
            }
        }
    }
}

@Composable
private fun CountryList(countries: List<Country>, onPicked: (Country) -> Unit) {
    val context = LocalContext.current
    var searchTerm by remember { mutableStateOf("") }
    Surface {
        Column {
            SearchBar(onTermChanged = { searchTerm = it }, initialTerm = searchTerm, onClear = { searchTerm = "" })
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
                items(countries.filter {
                    context.getString(it.nameRes).lowercase(Locale.ROOT).contains(searchTerm.trim().lowercase(Locale.ROOT))
                }) { country ->
                    CountryItem(country = country, onCLick = { onPicked(country) })
                }
            }
        }
    }
}
