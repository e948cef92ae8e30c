/*
 * Renders a vertical menu of two tappable actions for one cart product: deleting it and toggling
 * whether it is a favorite. Taps change nothing here. Each row passes identifiers from the product
 * item to the caller's callbacks, so the caller owns the actual cart and favorites changes. The
 * favorite row's icon and label come from the item's current isFavorite flag, so the menu only
 * shows a new state once the caller supplies an updated item.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.cart.CartStringIds
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.utils.noRippleClickable

/**
 * The two callbacks take different keys: onFavoriteToggle gets the item's integrationId and
 * branchId, while onProductDelete gets cartId first and then id.
 */
@Composable
fun ProductMoreInfo(
    productItem: UiCartProductItem,
    onFavoriteToggle: (String, Long) -> Unit,
    onProductDelete: (Long, Long) -> Unit,
){
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {

        // The clickable modifier sits on the whole row, so the icon and its label form one tap
        // target.
        Row(
            modifier = Modifier.noRippleClickable {
                onProductDelete(productItem.cartId, productItem.id)
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ){
            Icon(
                painter = painterResource(DrawableResources.icDelete),
                contentDescription = "delete",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.negativeContent,
            )
            Text(
                text = stringResource(CartStringIds.delete),
                color = MaterialTheme.colorScheme.negativeContent,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // Both branches make the same call with the same arguments, so the caller must decide
        // whether a tap adds or removes the favorite. For example, when isFavorite is true, the
        // filled icon and removeFromFavorites label show, and a tap still calls
        // onFavoriteToggle(integrationId, branchId).
        if (productItem.isFavorite) {
            Row(
                modifier = Modifier.noRippleClickable {
                    onFavoriteToggle(productItem.integrationId, productItem.branchId)
                },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DrawableResources.icFavoriteFilled),
                    contentDescription = "favorite",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )

                Text(
                    text = stringResource(CartStringIds.removeFromFavorites),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        } else {
            // A product that is not a favorite gets the outline icon and the addToFavorites label.
            Row(
                modifier = Modifier.noRippleClickable {
                    onFavoriteToggle(productItem.integrationId, productItem.branchId)
                },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(DrawableResources.icFavorite),
                    contentDescription = "favorite",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurface,
                )

                Text(
                    text = stringResource(CartStringIds.addToFavorites),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}
