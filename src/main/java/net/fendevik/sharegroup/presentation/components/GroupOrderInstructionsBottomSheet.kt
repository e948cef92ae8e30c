/*
 * Renders a bottom sheet body with a header icon and title, a subtitle, a numbered list built from
 * a string-array resource, and a share button. Each list entry shows a circled step number beside
 * its text, with a thin vertical line between consecutive steps but none after the last. The
 * composable holds no state; the button press is passed straight to the caller's onShareClick.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun GroupOrderInstructionsBottomSheet(
    onShareClick: () -> Unit
) {
    // The array is loaded on every recomposition, and its length sets how many numbered steps and
    // connector lines appear; an empty array shows no steps at all.
    val context = LocalContext.current
    val instructions = context.resources.getStringArray(R.array.arr_share_order_instructions)

    // Background comes before padding in the chain, so the colour fills the whole sheet while the
    // content is inset 20.dp on every side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.backgroundColor())
            .padding(20.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Icon(
                modifier = Modifier.size(25.dp),
                contentDescription = null,
                painter = painterResource(R.drawable.ic_group_order),
                tint = AppColors.textPrimary()
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.lbl_start_group_order),
                color = AppColors.textPrimary(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Light,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 16.sp
            )
        }

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = stringResource(R.string.msg_share_order_with_members),
            color = AppColors.textSecondary(),
            fontSize = 13.sp,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 16.sp
        )

        Spacer(modifier = Modifier.height(40.dp))

        // index starts at zero, so the shown number is index + 1; a three-item array is shown as
        // 1, 2, 3.
        instructions.forEachIndexed { index, instruction ->
            val cartNumber = (index + 1)
            Row(
                horizontalArrangement = Arrangement.Start
            ) {

                // The number sits in a fixed 20.dp box with a circular accent background, and its
                // text uses the background colour, so it reads as a filled badge.
                Text(
                    text = cartNumber.toString(),
                    modifier = Modifier
                        .size(20.dp)
                        .background(
                            color = AppColors.accent(),
                            CircleShape
                        ),
                    color = AppColors.backgroundColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.ExtraLight,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.width(10.dp))

                Text(
                    text = instruction,
                    color = AppColors.textPrimary(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFonts.fontFamily
                )
            }
            // Vertical connector line between consecutive steps
            if (index != instructions.size - 1) {
                // A 10.dp start padding puts this 1.dp line under the middle of the 20.dp badge
                // above it; with three steps, indices 0 and 1 get a line and index 2 (size - 1)
                // does not.
                Spacer(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(36.dp)
                        .width(1.dp)
                        .background(
                            color = AppColors.divider()
                        )
                )
            }
        }
        Spacer(modifier = Modifier.height(90.dp))
        // Horizontal content padding is set to zero, and the click only calls onShareClick, so the
        // caller decides what sharing does.
        PrimaryButton(
            text = stringResource(R.string.share_cart),
            contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
            onClick = { onShareClick() }
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}
