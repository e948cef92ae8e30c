/*
 * Lays out a group-order invitation as one centered column: a title, the inviting user's id, the
 * restaurant's logo and name, then a Join button and an Ignore button. It holds no state of its
 * own. The two click lambdas go straight to the buttons, so the caller decides what joining or
 * ignoring does.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun GroupOrderInvitationBottomSheet(
    userId: String,
    restaurantLogo: String,
    restaurantName: String,
    onJoinClick: () -> Unit,
    onIgnoreClick: () -> Unit
) {
    // The background is applied before the padding, so the 20dp inset is also painted in the sheet
    // color. With the order swapped, the padding area would show whatever lies behind the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sheetBackground())
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.lbl_group_order_invitation),
            color = AppColors.primaryText(),
            fontSize = 17.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // userId is shown as given, with no lookup or formatting, in a smaller and lighter style
        // than the title above it.
        Text(
            text = userId,
            color = AppColors.primaryText(),
            fontSize = 13.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Light,
            lineHeight = 15.sp
        )


        Spacer(Modifier.height(25.dp))
        // Loads the logo from the restaurantLogo string asynchronously, and draws the restaurant
        // placeholder drawable if loading fails. FillWidth scales the image to the 100dp width
        // while keeping its aspect ratio. A tall logo therefore runs past the 100dp height and is
        // trimmed by the 12dp rounded clip rather than squeezed.
        AsyncImage(
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(12.dp)),
            alignment = Alignment.Center,
            model = restaurantLogo,
            contentDescription = "",
            contentScale = ContentScale.FillWidth,
            error = painterResource(id = R.drawable.restaurant_placeholder),
        )

        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = restaurantName,
            color = AppColors.primaryText(),
            fontSize = 15.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Light,
            lineHeight = 17.sp
        )

        Spacer(modifier = Modifier.height(25.dp))

        // Join goes through the app's PrimaryButton with zero start and end padding, and
        // onJoinClick is forwarded unchanged.
        PrimaryButton(
            title = stringResource(R.string.lbl_join_order),
            padding = PaddingValues(
                start = 0.dp,
                end = 0.dp
            ),
            onClick = onJoinClick
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Ignore uses a plain Material Button stretched to full width. Its label sets its own
        // color and TextStyle, and onIgnoreClick is forwarded unchanged.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = onIgnoreClick,
            content = {
                Text(
                    text = stringResource(R.string.lbl_ignore),
                    color = AppColors.primaryText(),
                    style = TextStyle(
                        fontSize = 13.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light
                    )
                )
            },
        )

        // This trailing spacer adds 10dp below the Ignore button, on top of the column's 20dp
        // padding.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
