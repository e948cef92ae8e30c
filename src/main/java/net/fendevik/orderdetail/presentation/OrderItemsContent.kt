/*
 * Renders an order's lines as one vertical run of tappable rows (menu items first, then combos,
 * then third-party items), with dividers between neighbouring rows, followed by an optional game
 * card. Every row's tap writes the same three constructor-supplied states (sheet visibility, image
 * URL and name), so the sheet that reads them shows whichever row was tapped last. Prices come
 * from the view model's formatPrice with the order's currency. Tapping the game card starts a
 * chain: a coroutine calls the activity's verifyCard, its callback redeems the model's current
 * card, and the redeem callback then updates the two game-related states.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.catalogcart.presentation.components.CartCatalogOrderItem
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.ThemeColors
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.orderdetail.domain.model.ComboItem
import net.fendevik.orderdetail.domain.model.MenuItemDetail
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.domain.model.ThirdPartyOrderDetails

/**
 * Order items list section.
 */
class OrderItemsContent(
  private val details: OrderDetails,
  private val model: OrderDetailsViewModel,
  private val menuSheetVisible: MutableState<Boolean>,
  private val selectedUrlState: MutableState<String>,
  private val selectedNameState: MutableState<String>,
  private val gameFlagState: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val activity: HomeActivity,
  private val gameShownState: MutableState<Boolean>,
) {
  /**
   * Draws the three groups in a fixed order, and each divider check looks ahead at the later
   * groups so that rows are separated across group boundaries and no divider is drawn after the
   * final row.
   */
  @Composable
  fun RenderOrderItems() {
    details.menuItemDetail.forEach { item ->
      CartCatalogOrderItem(
        component = item,
        amountText = { formatMenuItemAmount(model, item, details) },
        description = { buildMenuItemDescription(model, item) },
        enableClick = true,
      ) { url, name ->
        onMenuItemSelected(menuSheetVisible, selectedUrlState, selectedNameState, url, name)
      }
      // A menu item gets a divider unless it is the last menu item and no combo or third-party row
      // follows. For example, two menu items, no combos and one third-party item give dividers
      // after both menu items. last() cannot fail on an empty list here, because the loop body
      // only runs when the list has items.
      if (details.menuItemDetail.last() != item || details.comboList.isNotEmpty() ||
        details.thirdPartyOrderDetails.isNotEmpty()
      ) {
        Divider(
          modifier = Modifier.padding(vertical = 20.dp),
          color = ThemeColors.errorColor,
        )
      }
    }

    details.comboList.forEach { combo ->
      CartCatalogOrderItem(
        component = combo,
        amountText = { formatComboPrice(model, combo, details) },
        enableClick = true,
        onClick = { url, name ->
          onComboItemSelected(menuSheetVisible, selectedUrlState, selectedNameState, url, name)
        },
      )
      // Same rule for combos, but looking ahead only to third-party rows, since menu items are
      // already drawn.
      if (details.comboList.last() != combo || details.thirdPartyOrderDetails.isNotEmpty()) {
        Divider(
          modifier = Modifier.padding(vertical = 20.dp),
          color = ThemeColors.errorColor,
        )
      }
    }

    details.thirdPartyOrderDetails.forEach { third ->
      CartCatalogOrderItem(
        component = third,
        amountText = { formatThirdPartyPrice(model, third, details) },
        description = { countThirdPartyOptions(third) },
        enableClick = true,
        onClick = { url, name ->
          onThirdPartyItemSelected(menuSheetVisible, selectedUrlState, selectedNameState, url, name)
        },
      )
      // Third-party rows are the final group, so only the last one goes without a divider.
      if (details.thirdPartyOrderDetails.last() != third) {
        Divider(
          modifier = Modifier.padding(vertical = 20.dp),
          color = ThemeColors.errorColor,
        )
      }
    }

    // The game card is drawn only while the flag state is on and the model returns a current card.
    // With no card, nothing is added below the rows.
    if (gameFlagState.isFlagOn()) {
      model.currentUserCard()?.let { card ->
        Box(
          modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.CenterVertically, true)
            .offset(20.dp, 0.dp),
          contentAlignment = Alignment.Center,
        ) {
          // Verification later uses the id and key of the card captured here at composition.
          GameCard(
            Modifier.size(50.dp).rotate(25f),
            card,
            onClick = { finishedCard ->
              onNationalDayGameFinished(scope, activity, card, model, gameShownState, gameFlagState, finishedCard)
            },
          )
        }
      }
    }
  }

  private fun formatMenuItemAmount(
    model: OrderDetailsViewModel,
    item: MenuItemDetail,
    details: OrderDetails,
  ): String {
    // Menu items are priced from their amount field, while combos and third-party rows use their
    // price field.
    return model.formatPrice((item.amount), details.currency)
  }

  private fun buildMenuItemDescription(model: OrderDetailsViewModel, item: MenuItemDetail): String {
    // The model builds the subtitle from the package name, size, menu options and choices.
    return model.buildItemDescription(item.packageName, item.sizeDesc, item.menuOptionsList, item.choicesList)
  }

  /**
   * The combo and third-party handlers do the same three writes, so every row kind opens the same
   * sheet through these states.
   */
  private fun onMenuItemSelected(
    sheetVisible: MutableState<Boolean>,
    urlState: MutableState<String>,
    nameState: MutableState<String>,
    imageUrl: String,
    itemName: String,
  ) {
    sheetVisible.setSheetVisible(true)
    urlState.setSelectedUrl(imageUrl)
    nameState.setSelectedName(itemName)
  }

  private fun formatComboPrice(
    model: OrderDetailsViewModel,
    item: ComboItem,
    details: OrderDetails,
  ): String {
    return model.formatPrice((item.price), details.currency)
  }

  private fun onComboItemSelected(
    sheetVisible: MutableState<Boolean>,
    urlState: MutableState<String>,
    nameState: MutableState<String>,
    imageUrl: String,
    itemName: String,
  ) {
    sheetVisible.setSheetVisible(true)
    urlState.setSelectedUrl(imageUrl)
    nameState.setSelectedName(itemName)
  }

  private fun formatThirdPartyPrice(
    model: OrderDetailsViewModel,
    item: ThirdPartyOrderDetails,
    details: OrderDetails,
  ): String {
    return model.formatPrice((item.price), details.currency)
  }

  private fun countThirdPartyOptions(item: ThirdPartyOrderDetails): String {
    // Third-party rows show only how many options they carry, e.g. "3" for three options, not the
    // option names.
    return item.options.size.toString()
  }

  private fun onThirdPartyItemSelected(
    sheetVisible: MutableState<Boolean>,
    urlState: MutableState<String>,
    nameState: MutableState<String>,
    imageUrl: String,
    itemName: String,
  ) {
    sheetVisible.setSheetVisible(true)
    urlState.setSelectedUrl(imageUrl)
    nameState.setSelectedName(itemName)
  }

  private fun onNationalDayGameFinished(
    scope: CoroutineScope,
    activity: HomeActivity,
    card: UserCard,
    model: OrderDetailsViewModel,
    confirmState: MutableState<Boolean>,
    flagState: MutableState<Boolean>,
    finished: UserCard,
  ) {
    // Launched on the passed scope so verifyCard runs outside the click handler. Redeeming starts
    // only when verifyCard invokes its callback.
    scope.launch {
      activity.verifyCard(card.cardId, card.key) {
        showConfirmDialog(model, confirmState, flagState)
      }
    }
  }

  private fun showConfirmDialog(
    model: OrderDetailsViewModel,
    confirmState: MutableState<Boolean>,
    flagState: MutableState<Boolean>,
  ) {
    // Reads the model's current card again at callback time rather than using the tapped card. The
    // state updates wait for the redeem callback.
    model.redeemUserCard(model.currentUserCard()) { hideDialogs(confirmState, flagState) }
  }

  /**
   * flagState is the same gameFlagState that gates the game card above, and confirmState is the
   * gameShownState passed to the class.
   */
  private fun hideDialogs(confirmState: MutableState<Boolean>, flagState: MutableState<Boolean>) {
    confirmState.setConfirmVisible(true)
    flagState.setPendingVisible(false)
  }

}
