/*
 * Two hoisted-state composables for cart items. CartNote renders a note text area whose value,
 * focus and Done action are all reported back to the caller. NewCartItemChoicesCard joins an
 * item's variant and modifier options into one comma-separated line, clipped to a few lines. A
 * show more/less toggle appears only after layout reports the text as clipped, and clicking it
 * flips a local expanded flag that both unclips the text and rotates an arrow.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.fendevik.evolv.components.fields.textField.TextArea
import com.fendevik.evolv.components.fields.textField.TextFieldHint
import com.fendevik.evolv.components.fields.textField.TextFieldProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.v2.cart.presentation.model.cart.modifier.ModifierOption

/**
 * The caller owns the note text: this composable never trims or rejects input, so a 141-character
 * note is still passed on through onNoteValueChange and only triggers the warning hint.
 */
@Composable
fun CartNote(
    modifier: Modifier = Modifier,
    note: String,
    onDoneClicked: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onNoteValueChange: (String) -> Unit
) {

    // The placeholder appears only while the note is blank, so a note of only spaces still shows
    // it; the label is always shown.
    TextArea(
        value = note,
        onValueChange = onNoteValueChange,
        // Notes longer than 140 characters show a negative hint
        hint = if (note.length > 140) TextFieldHint(
            text = stringResource(id = StringResourceIds.cartNoteLengthError),
            state = TextFieldProperties.HintState.Negative,
            icon = painterResource(id = DrawableIds.negativeHintIcon),
            visible = true
        ) else null,
        placeholder = if (note.isBlank()) stringResource(id = StringResourceIds.cartNoteTitle)
        else null,
        label = stringResource(id = StringResourceIds.cartNoteLabel),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            onDoneClicked()
        }),
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Fires on every focus change, passing only whether the field now has focus.
                onFocusChanged(it.isFocused)
            }
    )
}

/**
 * Takes already-resolved modifier lists; maxLines sets how many lines are shown while collapsed.
 */
@Composable
fun NewCartItemChoicesCard(
    menuItemVariant: String,
    choicesList: List<ModifierOption>,
    menuOptionsList: List<ModifierOption>,
    maxLines: Int = 2,
) {

    // Held in remember, so the expanded state lasts only while this card stays in composition.
    var menuExpanded by remember { mutableStateOf(false) }
    // Starts false, so the toggle stays hidden until the first text layout reports clipping; once
    // expanded, the text no longer overflows, which is why the toggle condition also checks
    // menuExpanded.
    var textOverFlowing by remember { mutableStateOf(false) }
    // Animates the arrow between 0 and 180 degrees, flipping it when expanded.
    val rotation by animateFloatAsState(
        targetValue = if (menuExpanded) 180f else 0f, label = ""
    )
    val modifiersNamesList = buildList {
        add(menuItemVariant)
        // Each option is formatted as name plus quantity, e.g. "Cheese (2)"; variant comes first,
        // then choices, then menu options.
        addAll(choicesList.map { "${it.name} (${it.quantity})" })
        addAll(menuOptionsList.map { "${it.name} (${it.quantity})" })
    }

    // Formatted options always contain parentheses, so in practice only a blank variant is
    // dropped, e.g. an empty variant with Cheese (2) yields "Cheese (2)" without a leading comma.
    val modifiersText = modifiersNamesList.filter { it.isNotBlank() }.joinToString(", ")

    Column {

        Text(
            text = modifiersText,
            color = EvolvTheme.colors.content.body,
            style = EvolvTheme.typography.paragraph.xSmall.regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (menuExpanded) Int.MAX_VALUE else maxLines,
            onTextLayout = { result ->
                textOverFlowing = result.hasVisualOverflow
            }
        )

        // The expand/collapse toggle is shown only while the text is clipped or already expanded
        if (textOverFlowing || menuExpanded) {
            // The whole row, text and arrow together, is the click target that toggles expansion.
            Row(
                horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xxSmall),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(top = EvolvTheme.spacing.small)
                    .clickable { menuExpanded = !menuExpanded }
            ) {
                Text(
                    text = if (menuExpanded) stringResource(id = StringResourceIds.showLess)
                    else stringResource(id = StringResourceIds.showMore),
                    color = EvolvTheme.colors.content.primary.color,
                    style = EvolvTheme.typography.label.medium
                )

                // Purely decorative, so it has no content description; the neighbouring text
                // carries the meaning.
                Icon(
                    imageVector = ImageVector.vectorResource(id = DrawableIds.expandArrow),
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(rotation),
                )
            }
        }
    }
}
