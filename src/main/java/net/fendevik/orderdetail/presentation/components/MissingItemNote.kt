/*
 * Renders an editable note field for a missing item, with a bold title and an accent-coloured,
 * asterisk-prefixed subtitle above it while the note can still be changed. No state is kept here:
 * the caller passes the current text in userNote and gets each edit back through onNoteChanged.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.myaccount.presentation.components.CustomTextField

@Composable
fun MissingItemNote(
    userNote: String,
    readOnly: Boolean,
    onNoteChanged: (String) -> Unit
) {
    // The label row is only shown while the note can still be edited
    if (!readOnly) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(StringResourceIds.missingItemNoteTitle),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
            )
            // The asterisk is joined to the subtitle string, so both share the accent colour and
            // the 12 sp size, one point smaller than the 13 sp bold title.
            Text(
                text = "*" + stringResource(StringResourceIds.missingItemNoteSubtitle),
                color = ThemeColors.accent,
                fontSize = 12.sp,
                fontFamily = currentFontFamily
            )
        }
    }
    // The field is shown in both modes; readOnly only turns off editing through enabled, while the
    // title row above disappears. Each edit goes to onNoteChanged, so the text shown changes only
    // when the caller passes a new userNote.
    CustomTextField(
        text = userNote,
        placeholder = stringResource(StringResourceIds.missingItemNotePlaceholder),
        onValueChange = { onNoteChanged(it) },
        contentPadding = PaddingValues(vertical = 10.dp),
        enabled = !readOnly
    )
}
