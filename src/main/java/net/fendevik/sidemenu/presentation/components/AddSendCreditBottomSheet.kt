/*
 * Draws a Material modal bottom sheet with rounded top corners for the balance and credit actions.
 * The caller owns the ModalBottomSheetState, so opening and closing the sheet is driven from
 * outside. The buttons only forward taps to the caller's lambdas and never change the sheet state
 * themselves.
 */
package net.fendevik.sidemenu.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Modal bottom sheet showing the total balance with "Add Credit" and "Send Credit" actions.
 *
 * @param currency Pair where:
 *   - first  = main balance text
 *   - second = optional secondary line, shown below the balance when not null
 * @param onAddCredit  Called when Add Credit button is tapped
 * @param onSendCredit Called when Send Credit button is tapped
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddSendCreditBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    currency: Pair<String, String?>,
    onAddCredit: () -> Unit,
    onSendCredit: () -> Unit,
) {

    // The trailing content lambda is empty, so this layout draws nothing behind the sheet and any
    // screen content must sit outside it.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 20.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Every Text fills the width and aligns Start, so the label, the balance and the
                // optional line share one left edge whatever their lengths.
                Text(
                    text = stringResource(R.string.lbl_total_balance),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.W400,
                    fontSize = 14.sp,
                    color = AppColors.SubTitleColor,
                )
                // The balance uses the largest size in the sheet, 34sp, against 14sp for the label
                // above and 12sp for the optional line below.
                Text(
                    text = currency.first,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.W400,
                    fontSize = 34.sp,
                    color = AppColors.Gray900,
                )
                // When second is null the Text is skipped entirely, so the 50dp Spacer follows the
                // balance directly with no empty row.
                currency.second?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.W400,
                        fontSize = 12.sp,
                        color = AppColors.Gray900,
                    )
                }

                // Fixed vertical gaps: 50dp above the buttons, 20dp between them and 50dp below,
                // keeping the secondary button clear of the sheet's bottom edge.
                Spacer(Modifier.height(50.dp))

                // Tapping calls onAddCredit only; the sheet stays open unless the caller hides it
                // through modalBottomSheetState.
                PrimaryButton(
                    title = stringResource(R.string.lbl_add_credit),
                    onClick = { onAddCredit() },
                )

                Spacer(Modifier.height(20.dp))

                // Same as the add button: the tap goes to onSendCredit, and closing the sheet is
                // left to the caller.
                SecondaryButton(
                    title = stringResource(R.string.lbl_send_credit),
                    onClick = { onSendCredit() },
                )

                Spacer(Modifier.height(50.dp))
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp, topEnd = 16.dp
        )
    ) {
    }
}
