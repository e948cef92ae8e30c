/*
 * Builds a modal bottom sheet that lets the user share a restaurant and then records that the
 * share happened. The sheet's visibility is held in a ModalBottomSheetState owned by the caller,
 * so it opens only when the caller shows that state. The top composable stacks a toolbar with a
 * close icon over a section with a title, a description and a share button. The button passes the
 * captured Context, restaurant and view model to shareRestaurant, while the close icon hides the
 * sheet through a coroutine.
 */
package net.fendevik.menu.presentation.components

import androidx.compose.foundation.layout.Spacer
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.ShareLinks
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.ThemeColors.accent
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.presentation.viewmodels.MenuViewModel

/**
 * The caller must supply the same ModalBottomSheetState it uses to show the sheet, since this
 * composable never shows it itself.
 */
@Composable
fun ShareRestaurantBottomSheet(
    restaurant: MenuRestaurant,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: MenuViewModel
) {
    // Context is read here during composition because the button's onClick lambda is not
    // composable and cannot read LocalContext itself.
    val context: Context = LocalContext.current
    // The trailing content lambda is empty, so this layout draws only the sheet and its scrim,
    // with no screen content behind them.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ToolbarRestaurantBottomSheet(modalBottomSheetState)
                ShareRestaurantSection(context, restaurant, viewModel)
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {}
}

/**
 * Has no state of its own and redraws from its three arguments, passing them unchanged to
 * shareRestaurant when the button is tapped.
 */
@Composable
fun ShareRestaurantSection(context: Context,restaurant: MenuRestaurant,viewModel: MenuViewModel) {
    Column(
        modifier = Modifier
    ) {
        Spacer(modifier = Modifier.height(5.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_share),
                    contentDescription = "Share",
                    modifier = Modifier
                        .size(20.dp),
                    tint = accent
                )
                Text(
                    text = stringResource(id = R.string.shareTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp)
                        .align(Alignment.CenterVertically),
                    color = surfaceDark,
                    fontSize = 16.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The description is cut to two lines with an ellipsis, so longer translated text is
            // truncated rather than wrapped further.
            Text(
                text = stringResource(id = R.string.shareDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 12.dp)
                    .align(Alignment.Start),
                color = surfaceDark,
                fontSize = 12.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Each tap shares and logs again, because nothing here disables the button or hides
            // the sheet after a share.
            SecondaryButton(
                stringResource(id = R.string.share),
                onClick = {
                    shareRestaurant(context,restaurant,viewModel)
                }
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Takes only the sheet state, since closing is its only action.
 */
@Composable
fun ToolbarRestaurantBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    // hide() is a suspend function, so a coroutine scope is needed, and this one is tied to the
    // toolbar's place in the composition and cancelled when it leaves.
    val scope: CoroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title takes 90% of the row's width, leaving the rest of the row for the close icon.
        Text(
            text = stringResource(id = R.string.share),
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            fontSize = 14.sp,
            color = surfaceDark,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The ripple is unbounded with a 25dp radius, so the press feedback reaches past the 20dp
        // icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close Share",
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 25.dp),
                    onClick = {
                        closeBottomSheet(scope, modalBottomSheetState)
                    },
                )
                .fillMaxWidth(),
            tint = Color.Black
        )
    }
}


/**
 * Opens the share flow through ShareLinks with the view model's user id, then reports the share to
 * the view model.
 */
private fun shareRestaurant(context: Context, restaurant: MenuRestaurant, viewModel: MenuViewModel) {
    ShareLinks.shareRestaurant(context, restaurant, viewModel.userId)
    // This runs only after ShareLinks.shareRestaurant returns, so an exception thrown there skips
    // the log. Both ids are turned into strings before they are passed on.
    viewModel.logRestaurantShared(restaurant.branchId.toString(), restaurant.restaurantId.toString())


}

/**
 * Returns at once, because the hide animation runs in the launched coroutine and not on the
 * caller's thread of control.
 */
private fun closeBottomSheet(
    scope: CoroutineScope,
    bottomSheetScaffoldScaffoldState: ModalBottomSheetState
) {
    // If the scope is cancelled while the sheet is animating, the hide stops partway through.
    scope.launch {
        bottomSheetScaffoldScaffoldState.hide()
    }

}
