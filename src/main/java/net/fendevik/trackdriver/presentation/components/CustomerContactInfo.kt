/*
 * Shows a label above a row holding the customer's contact number and, only when canEdit is true,
 * a red tappable edit label. The composable keeps no state. It shows contactNumber exactly as
 * passed, and a tap only calls onEditClick, so the caller must supply any new number. The caller's
 * modifier is applied before this component's own width and padding.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.core.theme.ThemeColors.red

/**
 * Displays customer contact number with optional edit action.
 *
 * Shows:
 * - Contact label
 * - Contact phone number
 * - "Edit" button if [canEdit] is true
 */
@Composable
fun CustomerContactInfo(
    contactNumber: String,
    canEdit: Boolean,
    modifier: Modifier = Modifier,
    onEditClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so its settings are applied before
    // fillMaxWidth and the padding of 15dp sideways and 5dp vertically.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.customer_contact_title),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )

        // SpaceBetween puts the number at the start and the edit label at the end. When canEdit is
        // false, only the number remains, at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The number is shown as given, with no formatting. An empty string leaves the row
            // with just the optional edit label.
            Text(
                text = contactNumber,
                color = onPrimary,
                fontSize = 15.sp,
                fontFamily = currentFontFamily,
            )

            // When canEdit is false, there is no edit label and no click target, so onEditClick
            // can never fire.
            if (canEdit) {
                // clickable is attached to the text itself, so the tap area is just the label's
                // bounds. This text sets no fontFamily, unlike the other two.
                Text(
                    text = stringResource(R.string.edit),
                    modifier = Modifier.clickable { onEditClick() },
                    color = red,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}
