/*
 * Draws a rounded single-line search field in a row, with an optional cancel label after it. The
 * text lives in saveable local state that starts from `placeholder` and resets whenever
 * `placeholder` changes. The `query` parameter is only drawn as grey hint text behind the field.
 * Typed text reaches `onQueryChange` on every edit when `focusable` is true; otherwise it is sent
 * on Enter or on the keyboard's search action. A launched effect keyed on `placeholder` takes or
 * drops focus and the soft keyboard each time a new preset text arrives.
 */
package net.fendevik.core.basecomponents

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.R as CountryCodePickerR
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

/**
 * Parameters act by what the body does with them: `leadingIcon` runs when the clear button is
 * pressed, `trailingIcon` runs from the keyboard action when no query is sent, and `shape` is the
 * outer padding of the row. `enabled` shows only the clear button, while `active` enables the text
 * field itself.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    query: String = "",
    enabled: Boolean = false,
    active: Boolean = true,
    onQueryChange: (String) -> Unit = { _ -> },
    onSearch: () -> Unit = {},
    onClose: (() -> Unit)? = null,
    expanded: Boolean = false,
    placeholder: String = "",
    trailingEnabled: Boolean = false,
    focusable: Boolean = false,
    colorArgb: Color = Color.Unspecified,
    shape: PaddingValues = PaddingValues(0.dp, 14.dp, 0.dp, 4.dp),
    leadingIcon: () -> Unit = {},
    trailingIcon: () -> Unit = {}
) {

    // Keyed on `placeholder`, so a new `placeholder` value drops the typed text and restarts from
    // it. Being saveable, the text also outlives configuration changes.
    var searchQuery by rememberSaveable(placeholder) {
        mutableStateOf(placeholder)
    }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keableController = LocalSoftwareKeyboardController.current

    // Runs on first composition and again each time `placeholder` changes. Both branches can run
    // in one pass: with `trailingEnabled` true, a non-blank `placeholder` and `focusable` false,
    // focus is requested and then cleared straight away.
    LaunchedEffect(placeholder) {
        if (trailingEnabled) {
            focusRequester.requestFocus()
        }
        // A preset text that is not searched while typing releases the focus and hides the keyboard
        if (!placeholder.isBlank() && !focusable) {
            // Clearing focus through the focus manager removes it from the whole screen, so the
            // cursor goes away along with the keyboard.
            focusRequester.freeFocus()
            focusManager.clearFocus()
            keableController?.hide()
        }
    }

    // Minimum intrinsic height keeps the row as tall as its tallest child, which is the 40dp text
    // field.
    Row(
        modifier = modifier
            .padding(shape)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // In live mode each edit sends trimmed text while the field keeps the raw text; typing "
        // ab" reports "ab" but shows " ab". Tapping anywhere on the field calls `onSearch`.
        BasicTextField(
            value = searchQuery,
            onValueChange = {
                searchQuery = it
                if (focusable)
                    onQueryChange(it.trim())
            },
            modifier = Modifier.width(IntrinsicSize.Max).height(40.dp).weight(1f)
                .border(1.dp, ThemeColors.errorColor, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (expanded) ThemeColors.warningColor else Color.Unspecified,
                    RoundedCornerShape(8.dp)
                )
                .clickable { onSearch() }
                .focusRequester(focusRequester)
                .onPreviewKeyEvent {
                    // Enter from a hardware keyboard sends the trimmed text whether or not
                    // `focusable` is set, and keeps focus on the field.
                    if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        onQueryChange(searchQuery.trim())
                        focusRequester.requestFocus()
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // receives it.
                    false
                },
            enabled = active,
            singleLine = true,
            textStyle = TextStyle(
                color = ThemeColors.inputTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions {
                // In non-live mode, non-blank text is submitted trimmed. In every other case,
                // including live mode or blank text, `trailingIcon` runs instead. The keyboard is
                // hidden either way.
                if (!focusable && searchQuery.isNotBlank())
                    onQueryChange(searchQuery.trim())
                else trailingIcon()
                keableController?.hide()
            },
            cursorBrush = SolidColor(ThemeColors.textMuted),
            decorationBox = { innerTextField ->
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The search glyph is taken from the country code picker library's drawables,
                    // not this module's resources.
                    Icon(
                        painter = painterResource(id = CountryCodePickerR.drawable.ic_search),
                        contentDescription = "Search Icon",
                        modifier = Modifier
                            .padding(start = 12.dp, end = 6.dp)
                            .size(14.dp),
                        tint = ThemeColors.textMuted,
                    )

                    // The Box stacks the hint `Text` under `innerTextField`, so the hint shows
                    // through where the field is empty.
                    Box(
                        modifier = Modifier.weight(1f),
                    ) {
                        // The hint shows `query` only while the local text is empty and
                        // `trailingEnabled` is false. With `query` "Find" the empty field shows
                        // "Find"; after one letter is typed the hint becomes "".
                        Text(
                            text = if(searchQuery.isEmpty() &&
                                    !trailingEnabled)query else "",

                            style = TextStyle(
                                color = ThemeColors.textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        innerTextField()
                    }
                    // The clear button appears only when `enabled` is true and the local text is
                    // not empty. Clearing does not call `onQueryChange`; the caller only hears of
                    // it through `leadingIcon`.
                    if (enabled && searchQuery != "") {
                        IconButton(
                            onClick = {
                                searchQuery = ""
                                leadingIcon()
                            },
                        ) {
                            Icon(
                                imageVector = Icons.Default.Clear,
                                contentDescription = null
                            )
                        }
                    }
                }
            }

        )
        // When `onClose` is given, a cancel label sits 8dp after the field. Both branches end with
        // a 20dp spacer, matching the 20dp spacer before the field.
        if (onClose != null) {

            Spacer(modifier = Modifier.width(8.dp))
            // Remembering the interaction source keeps the same instance across recompositions, so
            // the unbounded ripple keeps its state while it plays.
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = 25.dp)
                ) {
                    onClose()
                },
                color = colorArgb,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(20.dp))
        } else {
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
