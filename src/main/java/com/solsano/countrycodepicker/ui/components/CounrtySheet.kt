/*
 * Shows a modal bottom sheet that lists countries with a search field, and draws the caller's
 * content for the chosen country behind it. The chosen country starts as the one whose dial code
 * matches detectDialCode, falls back to a fixed default, and changes when a row is tapped, which
 * also hides the sheet. The search term filters the list by each country's localized name. The
 * sheet closes the software keyboard whenever it is not visible.
 */
package com.solsano.countrycodepicker.ui.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.solsano.countrycodepicker.R
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.data.repository.CountryRepository
import com.solsano.countrycodepicker.util.detectDialCode
import com.solsano.countrycodepicker.util.Keyboard
import com.solsano.countrycodepicker.util.rememberKeyboardState
import kotlinx.coroutines.launch
import java.util.Locale

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountriesBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    sheetContent: @Composable (country: Country) -> Unit
) {
    val context: Context = LocalContext.current
    // The repository is created here without remember, so each recomposition builds a new one.
    // Both the starting selection and the list below read from it.
    val countryRepository = CountryRepository()
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the typed term through configuration changes such as rotation. Each
    // change recomposes the list with the new filter.
    var searchTerm by rememberSaveable {
        mutableStateOf("")
    }
    val keyboardController = LocalSoftwareKeyboardController.current

    var selectedCountry by remember {
        // This lookup runs only when the composable first enters composition. It is null when no
        // country's dialCode equals the detected code, and the content slot below then uses its
        // default.
        mutableStateOf(countryRepository.getCountries().find { it.dialCode == detectDialCode(context) })
    }
    // This check runs during composition, so the keyboard is hidden on any recomposition while the
    // sheet is hidden.
    if (!modalBottomSheetState.isVisible && keyboardController != null)
        keyboardController.hide()

    ModalBottomSheetLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 36.dp,
            topEnd = 36.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // The divider serves as a handle. Tapping it hides the sheet, and because hide()
                // suspends, the call is launched in the composition's scope.
                Divider(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 8.dp)
                        .width(40.dp)
                        .height(4.dp)
                        .align(Alignment.CenterHorizontally)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { scope.launch { modalBottomSheetState.hide() } }

                )
                SearchBar(
                    placeholder = "Search for country",
                    onTermChanged = { searchTerm = it },
                    initialTerm = searchTerm,
                    false,
                    onClear = { searchTerm = "" }
                )


                // The list is taller while the keyboard is open: 500.dp when open and 350.dp when
                // closed.
                LazyColumn(
                    modifier = Modifier.height(if (rememberKeyboardState().value == Keyboard.Opened) 500.dp else 350.dp)
                ) {
                    val countries = countryRepository.getCountries()
                    items(
                        items = if (searchTerm != "")
                            countries.filter {
                                // Matching ignores case and is a substring test on the localized
                                // name. For example, the term " Sau " becomes "sau". A term of
                                // only spaces is not "", but it trims to "", which every name
                                // contains, so the full list still shows.
                                context.getString(it.nameRes).lowercase(Locale.ROOT).contains(
                                    searchTerm.trim().lowercase(Locale.ROOT)
                                )
                            } else countries,
                        key = { it.nameRes }) { country ->
                        CountryItem(country = country,
                            onCLick = {
                                selectedCountry = country
                                scope.launch {
                                    // The selection is set before the sheet starts hiding, so the
                                    // content behind it updates right away.
                                    modalBottomSheetState.hide()
                                }
                            })
                        Divider(modifier = Modifier.padding(horizontal = 22.dp))
                    }
                }
            }
        }
    ) {
        // When no country was detected or selected, the slot gets a fixed Country with
        // R.string.saudi_arabia and dial code "966".
        selectedCountry?.let { sheetContent(it) }
            ?: sheetContent(
                Country(
                    "\ud83c\uddf8\ud83c\udde6", R.string.saudi_arabia, "966",
                    "sa"
                )
            )
    }
}
