/*
 * Renders a single-line search field with a leading search icon, a placeholder and a clear button,
 * and keeps the typed text in saveable Compose state. Edits go through onValueChange into that
 * state and reach onTermChanged trimmed. The clear button empties the state and calls onClear
 * instead. The private helpers at the end create, read and write that state for every use in
 * SearchBar, and a changed initialTerm from the caller can overwrite what was typed.
 */
package com.solsano.countrycodepicker.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.R
import com.solsano.countrycodepicker.theme.appFontFamily

/**
 * Default for onTermChanged, so a caller that omits it gets each reported term dropped.
 */
private fun ignoreText(value: String) {
    // Intentionally empty.
}

/**
 * Default for onClear; the field is still emptied when this runs.
 */
private fun doNothing() {
    // Intentionally empty.
}

@Composable
fun SearchBar(
    placeholder: String = "",
    onTermChanged: (String) -> Unit = ::ignoreText,
    initialTerm: String = "",
    hidePlaceholderOnFocus: Boolean = false,
    onClear: () -> Unit = ::doNothing
) {
    // A new initialTerm that differs from the trimmed typed text discards it and restarts from it;
    // otherwise the text survives recreation through the saved instance state.
    val searchTerm = rememberSaveable {
        mutableSearchTerm(initialTerm)
    }
    // Keyed on initialTerm, so this runs on first composition and then only when the caller passes
    // a different value. For example, typed "fr " trims to "fr": a new initialTerm "fr" keeps the
    // typed text, while "de" replaces it with "de". This replacement does not call onTermChanged.
    LaunchedEffect(initialTerm) {
        if (getSearchTerm(searchTerm).trim() != initialTerm) updateSearchTerm(searchTerm, initialTerm)
    }
    // May be null; the Done action below calls hide through a safe call, so a null controller
    // makes it do nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester stays attached to the text field across recompositions.
    val lunaFocusRequester = remember { FocusRequester() }

    // The row height follows its children's minimum intrinsic height instead of filling the
    // parent.
    Row(
        modifier = Modifier
            .padding(top = 14.dp, bottom = 4.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Paired with the spacer after the field to inset it 20dp from each edge of the row.
        Spacer(modifier = Modifier.width(20.dp))
        // The raw text, spaces included, is what is stored and displayed, but the callback gets it
        // trimmed: "  uk " stays on screen and is reported as "uk". weight(1f) gives the field all
        // the width left between the two spacers.
        BasicTextField(
            value = getSearchTerm(searchTerm),
            onValueChange = { newTerm ->
                updateSearchTerm(searchTerm, newTerm)
                onTermChanged(getSearchTerm(searchTerm).trim())
            },
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .height(40.dp)
                .weight(1f)
                .border(
                    width = 1.dp,
                    color = Color(0xFFF2F4F8),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White, RoundedCornerShape(8.dp))
                .focusRequester(lunaFocusRequester),
            textStyle = TextStyle(
                color = Color(0xFF697077),
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                lineHeight = 16.sp,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions {
                // Pressing Done only hides the keyboard; the text and focus stay as they are.
                keyboardController?.hide()
            },
            singleLine = true,
            cursorBrush = SolidColor(Color(0xFFAEB8C5)),
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = "Search Icon",
                        modifier = Modifier
                            .padding(start = 12.dp, end = 6.dp)
                            .size(14.dp),
                        tint = Color(0xFFAEB8C5)
                    )
                    // The placeholder Text and innerTextField share this Box, so the hint is drawn
                    // where the typed text appears.
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The hint appears only while the term is empty and hidePlaceholderOnFocus
                        // is false. Otherwise an empty string is drawn, so the Text keeps its
                        // place in the Box.
                        Text(
                            text = if (getSearchTerm(searchTerm).isEmpty() && !hidePlaceholderOnFocus) placeholder else "",
                            style = TextStyle(
                                color = Color(0xFFAEB8C5),
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                lineHeight = 16.sp
                            )
                        )
                    innerTextField()
                    }
                    // The clear button is composed only while there is text, so an empty field
                    // shows no button.
                    if (getSearchTerm(searchTerm) != "")
                        // Clearing writes the state directly and calls onClear, not onTermChanged,
                        // so callers learn of the empty term only through onClear.
                        IconButton(
                            onClick = {
                                updateSearchTerm(searchTerm, "")
                                onClear()
                            },
                        ) {
                            // With a null contentDescription, the icon gives the button no spoken
                            // label.
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null
                            )
                        }
                }
            }
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Builds the state holder that rememberSaveable keeps for SearchBar.
 */
private fun mutableSearchTerm(initialTerm: String): MutableState<String> =
    mutableStateOf(initialTerm)

private fun getSearchTerm(searchTerm: MutableState<String>): String = searchTerm.value

private fun setSearchTerm(searchTerm: MutableState<String>, value: String) {
    searchTerm.value = value
}

/**
 * Only forwards to setSearchTerm. Writing value notifies Compose, so every place that read it
 * through getSearchTerm recomposes.
 */
private fun updateSearchTerm(searchTerm: MutableState<String>, value: String) {
    setSearchTerm(searchTerm, value)
}
