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
    onStoreMenuEvent: (MenuEvent) -> Unit,
    onSearchClick: (Boolean) -> Unit,
    showCart: Boolean,
) {
    // The context is captured for the share event strings and the error toast.
    val context = LocalContext.current

    Spacer(modifier = Modifier.height(EvolvTheme.spacing.headerSpacing))

    // The name is passed only when showName is true; otherwise null is passed.
    StoreMenuTopBar(
        customStoreName = if (showName) {
            uiRestaurant?.name
        } else {
            null
        },
        isPrimeStore = uiRestaurant?.isPrime == true,
        onFavouriteClick = if (showFavourite) {
            { onStoreMenuEvent.invoke(FavouriteButtonClicked(uiRestaurant?.restaurantId ?: 0)) }
        } else {
            null
        },
        onBackClick = { onNavigationAction.invoke(StoreMenuNavigationAction.NavigateBack) },
        onShareClick = {
            onStoreMenuEvent.invoke(
                ShareButtonEvent(
                    context = context,
                    storeId = uiRestaurant?.restaurantId ?: 0,
                    storeLogo = uiRestaurant?.logo.orEmpty(),
                    companyName = context.getString(R.string.fendevik),
                    shareMessage = context.getString(
                        R.string.share_store_message,
                        uiRestaurant?.name,
                    ),
                    onErrorMessage = { message: String ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    },
                ),
            )
        },
        onSearchClick = { onSearchClick(true) },
        showCart = showCart,
    )
}
