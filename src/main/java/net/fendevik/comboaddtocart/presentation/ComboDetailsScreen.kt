/*
 * Draws a combo's details inside a modal bottom sheet: a header for the combo, a two-column grid
 * of its child items, an add-to-cart bar pinned to the bottom, and a confirmation dialog when the
 * view model asks for one. Each composition reads the loading flag, response, combo item,
 * calories, locale and dialog flag from ComboDetailsViewModel, and shimmers replace the header and
 * the grid while loading. The private helpers carry out the callbacks: hiding the sheet, sharing a
 * link, clearing the dialog flag, and confirming, which empties the cart, adds the combo, may
 * vibrate and then runs getCartItemsNum.
 */
package net.fendevik.comboaddtocart.presentation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.addtocart.presentation.components.MenuItemSection
import net.fendevik.comboaddtocart.data.model.response.ComboDetailsResponse
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.comboaddtocart.presentation.components.ComboAddToCart
import net.fendevik.comboaddtocart.presentation.components.ComboChildItem
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.ShareLinks
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.menu.domain.model.ComboItem

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComboDetailsBottomSheetContent(
    modalBottomSheetState: ModalBottomSheetState,
    isEnabled: Boolean,
    isAddEnabled: Boolean,
    viewModel: ComboDetailsViewModel,
    showPrice: Boolean,
    showCalories: Boolean,
    showDescription: Boolean,
    getCartItemsNum: () -> Unit
) {
    val context = LocalContext.current
    // The cast throws if the system returns something other than a Vibrator; the instance is only
    // used inside the dialog's confirm callback.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // A failed cast throws ClassCastException here, so this composable needs a HomeActivity
    // provided through LocalHomeActivity.
    val activity = LocalHomeActivity.current as HomeActivity
    // This flag decides whether the confirmation dialog is drawn. Confirming goes through
    // vibrateAndInvoke, and dismissing goes through dismissSheet.
    val isVisible = viewModel.isVisible.value
    val response = viewModel.detailState.value.comboDetailsResponse
    val item = viewModel.comboItem.value

    // This scope is tied to this composition, so coroutines launched from the callbacks below are
    // cancelled when it leaves the tree.
    val coroutineScope = rememberCoroutineScope()

    // The layout's own content is empty, so the sheet is the only visible part of this composable.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .background(color = ThemeColors.successColor)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = ThemeColors.successColor)
                ) {
                    // Content column
                    Column(
                        modifier = Modifier
                            .padding(top = 14.dp, bottom = 8.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A short, thin, rounded bar centred at the top of the sheet.
                        Divider(
                            modifier = Modifier
                                .width(width = 37.dp)
                                .clip(RoundedCornerShape(50))
                                .align(Alignment.CenterHorizontally),
                            color = ThemeColors.infoColor,
                            thickness = 3.dp,
                            startIndent = 0.dp
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // While details load, a shimmer stands in for the header. The grid below
                        // checks the same flag.
                        if (viewModel.detailState.value.isLoading) {
                            BaseShimmer {}
                        } else
                            MenuItemSection(
                                imageUrl = item.imageUrl ?: item.image ?: "",
                                itemName = "${item.nameEn} - ${item.nameAr}",
                                description = "${item.descriptionEn} - ${item.descriptionAr}",
                                calories = viewModel.totalCaloriesState.value,
                                onDismiss = {
                                    hideSheetAnimated(
                                        scope = coroutineScope,
                                        state = modalBottomSheetState
                                    )
                                },
                                isOpen = viewModel.locale.value,
                                onShare = {
                                    shareComboItem(
                                        item = item,
                                        activity = activity
                                    )
                                }
                            )
                    }
                    // The section title appears only when the response has child items, so an
                    // empty combo shows no header text.
                    if (response.menuItemDetailsComboList.isNotEmpty()) {
                        Text(
                            text = stringResource(StringResourceIds.comboItemsTitle),
                            modifier = Modifier.padding(start = 15.dp),
                            color = ThemeColors.surfaceDark,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily
                        )
                    }
                    // LazyGrid
                    if (viewModel.detailState.value.isLoading)
                        BaseShimmer {}
                    else {
                        // Two fixed columns. The 120dp bottom padding lets the last rows scroll
                        // clear of the add-to-cart bar, which overlaps the bottom of the Box.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 10.dp,
                                    end = 10.dp,
                                    top = 10.dp,
                                    bottom = 120.dp
                                ),
                            content = {
                                buildMenuItemGrid(response, viewModel)
                            })
                    }
                    // Adds a 5dp gap after the grid.
                    Spacer(modifier = Modifier.height(5.dp))
                }

                // It is declared after the Column in the same Box, so it draws on top of it,
                // aligned to the bottom edge. isReadOnly receives whether the combo has child
                // items.
                ComboAddToCart(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = ThemeColors.surfaceLight)
                        .align(Alignment.BottomCenter),
                    isSelected = isEnabled,
                    isRequired = isAddEnabled,
                    viewModel = viewModel,
                    isEditable = showPrice,
                    isMultiple = showCalories,
                    isReadOnly = response.menuItemDetailsComboList.isNotEmpty(),
                    isValid = showDescription,
                    countCartItem = { getCartItemsNum() }
                )
            }

            if (isVisible)
                CustomAlertDialog(
                    onConfirm = {
                        vibrateAndInvoke(
                            scope = coroutineScope,
                            model = viewModel,
                            vibrator = vibrator,
                            action = { getCartItemsNum() }
                        )
                    },
                    onDismiss = {
                        dismissSheet(viewModel)
                    },
                    title = stringResource(StringResourceIds.alertDialogTitle),
                    text = stringResource(StringResourceIds.alertDialogText),
                    confirmLabel = stringResource(StringResourceIds.alertDialogConfirm),
                    dismissLabel = stringResource(StringResourceIds.alertDialogDismiss)
                )
        },
        modifier = Modifier.padding(top = 17.dp),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 20.dp,
        content = {}
    )
}

/**
 * Runs the dialog's confirm path in a coroutine. It first deletes the cart items, then adds this
 * combo, then vibrates if the view model's dialog flag is false, and last calls the given action
 * to refresh the cart count.
 */
private fun vibrateAndInvoke(
    scope: CoroutineScope,
    model: ComboDetailsViewModel,
    vibrator: Vibrator,
    action: () -> Unit
) {
    scope.launch {
        // apply makes the view model the receiver, so the calls below and isVisible refer to it.
        model.apply {
            // Deletion runs before addToCart, so the combo is added after the existing cart items
            // are removed, not merged with them.
            deleteCartItems()
            addToCart()
            // The flag is read after both cart calls, so its value at that point decides whether
            // the 80ms vibration happens.
            if (!isVisible.value) {
                // VibrationEffect exists only from API 26 (O). Older devices use the long-based
                // vibrate overload with the same 80ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            80,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                else
                    vibrator.vibrate(80)
            }
            // Runs on every confirm, whether or not the vibration fired.
            action()
        }
    }
}

/**
 * Only passes false to setSheetVisible. The ModalBottomSheetState is not touched here;
 * hideSheetAnimated handles that.
 */
private fun dismissSheet(model: ComboDetailsViewModel) {
    model.setSheetVisible(isShow = false)
}

@OptIn(ExperimentalMaterialApi::class)
private fun hideSheetAnimated(
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    // hide() is a suspending animation, so it runs in the composition's scope and not directly in
    // the click callback.
    scope.launch { state.hide() }
}

/**
 * Nullable names become empty strings. For example, a null restaurantName with comboName "Family"
 * gives the title " : Family", and a null comboId or imageUrl is sent as "".
 */
private fun shareComboItem(
    item: ComboItem,
    activity: HomeActivity
) {
    ShareLinks.shareMenuItem(
        context = activity,
        restaurantId = item.restaurantId.toString(),
        title = "${item.restaurantName ?: ""} : ${item.comboName ?: ""}",
        menuItemId = item.comboId ?: "",
        menuItemImage = item.imageUrl ?: ""
    )
}

/**
 * Adds one grid cell per child item, each drawn by ComboChildItem with the same view model. An
 * empty list adds nothing.
 */
private fun LazyGridScope.buildMenuItemGrid(
    response: ComboDetailsResponse,
    model: ComboDetailsViewModel
) {
    if (response.menuItemDetailsComboList.isNotEmpty()) {
        val list = response.menuItemDetailsComboList
        // Keys come from itemKey, so each cell keeps its state across recompositions as long as
        // its position and itemId stay the same.
        itemsIndexed(
            items = list,
            key = { index, combo -> itemKey(index, combo) }
        ) { _, combo ->
            ComboChildItem(menuItemDetails = combo, viewModel = model)
        }
    }
}

/**
 * The result has the form "index-itemId", for example index 3 with itemId 42 gives "3-42", and a
 * null itemId gives "3-0". The index prefix keeps keys unique within the grid even when itemIds
 * repeat or are null, which lazy grids require.
 */
private fun itemKey(index: Int, item: MenuItemDetailsCombo): String {
    return "$index-${item.itemId ?: 0}"
}
