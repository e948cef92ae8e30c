/*
 * Draws the store header: a themed medium spacer above a StoreMenuTopBar whose callbacks turn
 * clicks into navigation actions, MenuIntent events or a search request. When uiRestaurant is
 * missing, its fields fall back to null, false, 0 or an empty logo, so the bar still renders. The
 * share event carries the context, a localized title and message, and an error callback that shows
 * a short Toast.
 */
package net.fendevik.feature.menu

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.menu.presentation.data.StoreMenuNavigationAction

@Composable
internal fun StoreInfoHeaderSection(
    showName: Boolean,
    showFavourite: Boolean,
    uiRestaurant: UiRestaurant?,
    onNavigationAction: (StoreMenuNavigationAction) -> Unit,
    onStoreMenuEvent: (MenuIntent) -> Unit,
    onSearchClick: (Boolean) -> Unit,
    isFavourite: Boolean,
) {
    // Read during composition because the share and toast callbacks need a Context later, when
    // they run outside composition.
    val context = LocalContext.current

    Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))

    // The name is passed only when showName is true; otherwise null is passed. The top bar's menu
    // icon opens the search.
    StoreMenuTopBar(
        title = if (showName) {
            uiRestaurant?.name
        } else {
            null
        },
        isPrime = uiRestaurant?.isPrime == true,
        onFavoriteClick = if (showFavourite) {
            { onStoreMenuEvent.invoke(FavouriteButtonClicked(uiRestaurant?.id ?: 0)) }
        } else {
            // When showFavourite is false, a null handler is passed rather than an empty lambda.
            null
        },
        onBackClick = { onNavigationAction.invoke(StoreMenuNavigationAction.NavigateBack) },
        onShareClick = {
            onStoreMenuEvent.invoke(
                ShareButtonClicked(
                    context = context,
                    restaurantId = uiRestaurant?.id ?: 0,
                    logo = uiRestaurant?.logo.orEmpty(),
                    title = context.getString(R.string.fendevik),
                    description = context.getString(
                        R.string.share_store_message,
                        uiRestaurant?.name,
                    ),
                    onError = { message: String ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    },
                ),
            )
        },
        onIconClick = { onSearchClick(true) },
        isFavorite = isFavourite,
    )
}
