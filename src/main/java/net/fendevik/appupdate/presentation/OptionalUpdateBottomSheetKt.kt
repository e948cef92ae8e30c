/*
 * Shows an optional-update prompt as a Material modal bottom sheet with a bold title, a
 * description, a primary update button and a red "later" text link. The caller owns the sheet
 * state and both callbacks. This composable never shows or hides the sheet itself; it only
 * forwards taps and the back gesture to the callbacks. Both the back press and the "later" tap go
 * to onLaterClick, so dismissal is handled in one place by the caller.
 */
package net.fendevik.appupdate.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun OptionalUpdateBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    title: String,
    desc: String,
    updateButtonText: String,
    onUpdateClick: () -> Unit,
    onLaterClick: () -> Unit
) {
    // BackHandler keeps its default enabled state, so while this composable is in composition a
    // system back press calls onLaterClick instead of the normal back behavior, whether or not the
    // sheet is showing.
    BackHandler {
        onLaterClick()
    }
    // The content slot is empty, so this layout only supplies the scrim and the sheet. The sheet
    // shape rounds only the top corners, and the column inside draws its own white background with
    // all corners rounded.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    fontSize = 20.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 5.dp),
                    color = ThemeColors.surfaceDark,
                )

                // No color is set here, unlike the title, so the description takes Text's default
                // content color.
                Text(
                    text = desc,
                    fontSize = 16.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 15.dp),
                )

                // The update action only calls the caller's callback; what happens to the sheet
                // afterwards depends on the caller.
                PrimaryButton(
                    title = updateButtonText,
                    onClick = { onUpdateClick() }
                )

                // The "later" label comes from string resources rather than from a parameter.
                // Because of fillMaxWidth, the whole row width accepts the tap, and
                // TextAlign.Center keeps the text centered.
                Text(
                    text = stringResource(R.string.later),
                    fontSize = 15.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable {
                            onLaterClick()
                        },
                    textAlign = TextAlign.Center,
                    color = ThemeColors.red,
                )
                // This spacer adds a 10dp gap below the "later" link at the bottom of the sheet.
                Spacer(
                    modifier = Modifier.height(10.dp)
                )

            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        content = {}
    )
}
