/*
 * Shows a modal bottom sheet for sharing a restaurant, with a header row holding a centred label
 * and a close icon, then a share icon, title, description and a button. Pressing the button passes
 * the restaurant and the view model's session token to ShareLinks, then asks the view model to log
 * the share. The close icon hides the sheet from a coroutine, since ModalBottomSheetState.hide
 * suspends. Whether the sheet is shown is set by the caller through the passed
 * ModalBottomSheetState; this code only ever hides it.
 */
package net.fendevik.newmenupage.presentation.components

import net.fendevik.core.theme.currentFontFamily
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.ShareLinks
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel

/**
 * Reads the Android context once from LocalContext and passes it down, because shareRestaurant is
 * a plain function and cannot read composition locals itself.
 */
@Composable
internal fun ShareRestaurantBottomSheet(
    restaurant: MenuRestaurant,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: MenuListViewModel
) {
    val context = LocalContext.current
    // The layout's own content lambda is empty, so it draws only the sheet, with the top two
    // corners rounded by 16dp.
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header goes first so the close control sits above the share content; both
                // receive the same state and view model given to the sheet.
                ToolbarRestaurantBottomSheet(modalBottomSheetState)
                ShareRestaurantSection(context, restaurant, viewModel)
            }
        }, content = {})
}

@Composable
internal fun ShareRestaurantSection(context: Context, restaurant: MenuRestaurant, viewModel: MenuListViewModel) {
    // The outer column only adds a 5dp gap above the padded inner column, which centres its
    // children horizontally.
    Column {
        Spacer(modifier = Modifier.height(5.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableIds.icShare),
                    contentDescription = "Share",
                    modifier = Modifier.size(20.dp),
                    tint = ThemeColors.iconTint
                )
                // The icon has a fixed 20dp size, so fillMaxWidth here gives the title all the
                // remaining row width; the title is cut with an ellipsis after one line.
                Text(
                    text = stringResource(id = StringResourceIds.shareRestaurantTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp)
                        .align(Alignment.CenterVertically),
                    color = ThemeColors.surfaceDark,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The description is pinned to the start edge even though the parent centres its
            // children, and it is ellipsized after two lines.
            Text(
                text = stringResource(id = StringResourceIds.shareRestaurantDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 12.dp)
                    .align(Alignment.Start),
                color = ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The button reuses the same label string as the header title.
            SecondaryButton(title = stringResource(id = StringResourceIds.shareRestaurantLabel), onClick = {
                shareRestaurant(context, restaurant, viewModel)
            })

            Spacer(modifier = Modifier.height(20.dp))
        }

    }
}

/**
 * A null session token is replaced by the empty string before it reaches ShareLinks, so the share
 * call always gets a non-null token.
 */
private fun shareRestaurant(context: Context, restaurant: MenuRestaurant, model: MenuListViewModel) {
    // The share call runs before logRestaurantShared, and both run on every button press. The ids
    // are sent as strings, converted with toString().
    ShareLinks.shareRestaurant(context, restaurant, model.getSessionToken().orEmpty())
    model.logRestaurantShared(restaurant.branchId.toString(), restaurant.restaurantId.toString())
}

/**
 * The label takes 90 percent of the row width and the close icon follows it; the spacer sets only
 * a height, so in this row it adds no horizontal gap.
 */
@Composable
fun ToolbarRestaurantBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    // The scope is tied to this composable, so a hide job still running is cancelled if the header
    // leaves composition.
    val scope = rememberCoroutineScope()
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = StringResourceIds.shareRestaurantLabel),
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .align(Alignment.CenterVertically),
            color = ThemeColors.surfaceDark,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The interaction source is remembered so it survives recomposition, and the unbounded
        // 25dp ripple is larger than the 20dp icon.
        Icon(
            painter = painterResource(DrawableIds.icClose),
            contentDescription = "Close Share",
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 25.dp),
                    onClick = {
                        closeSheet(scope, modalBottomSheetState)
                    })
                .fillMaxWidth(),
            tint = Color.Black
        )
    }
}

/**
 * Launches hide in the given scope because it is a suspend call that animates the sheet away; the
 * function returns at once, before the animation ends.
 */
private fun closeSheet(scope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState) {
    scope.launch {
        modalBottomSheetState.hide()
    }
}
