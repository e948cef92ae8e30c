/*
 * Renders the delete-account confirmation sheet, with content stacked from the top: a centered
 * bold title, a body paragraph and a smaller message in the secondary color, then a row holding
 * the cancel and confirm buttons. It keeps no state of its own. Each button only invokes the
 * matching callback, so the caller decides what dismissing or deleting actually does.
 */
package net.fendevik.myaccount.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * onConfirm and onCancel are only invoked from button clicks, never during composition.
 */
@Composable
fun DeleteAccountSheet(onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Fills the full width but only 90% of the available height. With top arrangement, any
    // leftover height stays empty below the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f),
        verticalArrangement = Arrangement.Top,
    ) {
        // The title is centered, with a 22.dp gap above it and no side padding.
        Text(
            text = stringResource(id = R.string.lbl_delete_account),
            modifier = Modifier
                .padding(top = 22.dp)
                .fillMaxWidth(),
            color = AppColors.primaryTextColor(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            textAlign = TextAlign.Center,
        )

        // The body paragraph is start-aligned with 20.dp side insets. Its 36.dp top and 16.dp
        // bottom padding separate it from the title above and the message below.
        Text(
            text = stringResource(id = R.string.lbl_delete_account2),
            modifier = Modifier
                .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 16.dp)
                .fillMaxWidth(),
            color = AppColors.primaryTextColor(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            textAlign = TextAlign.Start,
        )
        // Uses the same 20.dp side insets as the body text, so both paragraphs share a left edge.
        Text(
            text = stringResource(id = R.string.lbl_delete_account_msg),
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            color = AppColors.secondaryTextColor(),
            fontSize = 12.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp,
            textAlign = TextAlign.Start,
        )

        // Both children use weight(1f), so the row's width is split evenly between cancel and
        // confirm after the 32.dp gap above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
        ) {
            // Cancel sits on the left. Its 20.dp start padding keeps it off the edge, and its
            // 12.dp end padding spaces it from confirm.
            PrimaryButton(
                title = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .weight(1f),
                padding = PaddingValues(start = 20.dp, end = 12.dp),
                onClick = { onCancel() },
            )
            // Confirm fills the right half. Its contentPadding adds 20.dp only at the end,
            // mirroring cancel's outer inset.
            SecondaryButton(
                title = stringResource(id = R.string.confirm),
                modifier = Modifier
                    .weight(1f)
                    .width(IntrinsicSize.Max),
                contentPadding = PaddingValues(end = 20.dp),
                onClick = { onConfirm() },
            )
        }
    }
}
