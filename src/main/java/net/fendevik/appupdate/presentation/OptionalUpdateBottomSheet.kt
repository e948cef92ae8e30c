/*
 * Shows an optional app-update prompt as a modal bottom sheet with a title, a description, an
 * update button and a tappable "later" label. The caller owns the ModalBottomSheetState and
 * decides when the sheet opens or closes. This composable only reports the user's choice through
 * onUpdateClick or onLaterClick. The back key and the later label both call onLaterClick, so a
 * single callback handles every way of declining.
 */
package net.fendevik.appupdate.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Holds no state of its own; title, desc and updateButtonText are shown as given, so the caller
 * must resolve any string resources first.
 */
@Composable
fun OptionalUpdateBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    title: String,
    desc: String,
    updateButtonText: String,
    onUpdateClick: () -> Unit,
    onLaterClick: () -> Unit
) {
    // BackHandler is left enabled by default, so while this composable is in composition every
    // back press becomes onLaterClick, even while the sheet is hidden.
    BackHandler { onLaterClick() }

    // The trailing content lambda is empty, so the layout draws only the sheet and its scrim; only
    // the top corners are rounded so the sheet's bottom meets the screen edge.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.h(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(bottom = 5.dp),
                    color = AppColors.primaryTextColor(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily
                )

                // No color is passed, so the description uses the Text default color rather than
                // an AppColors value like the title.
                Text(
                    text = desc,
                    modifier = Modifier
                        .padding(start = 25.dp, top = 0.dp, end = 25.dp, bottom = 15.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily
                )

                PrimaryButton(
                    text = updateButtonText,
                    onClick = { onUpdateClick() }
                )

                // fillMaxWidth makes the tap target as wide as the sheet, and TextAlign.Center
                // keeps the label centred within that width.
                Text(
                    text = stringResource(R.string.lbl_later),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { onLaterClick() },
                    color = AppColors.secondaryTextColor(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )

                // Last child of the column, so whatever space it adds appears below the later
                // label.
                Spacer(
                    Modifier.i(10.dp)
                )
            }
        }
    ) {}
}
