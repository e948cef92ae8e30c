/*
 * Draws the grocery store's category screen and picks one of three layouts from its inputs: an
 * error screen when an error is present; a three-column lazy grid of category tiles under a
 * full-width store info and coupons header once categories are loaded; or a store info column with
 * a loading shimmer or an empty state when the list is empty. The caller owns the grid scroll
 * state. A flag derived from it shows the categories title only while the grid is away from its
 * top and at rest. Each tile is a card that sizes itself from the screen width and passes taps to
 * the category callback.
 */
package net.fendevik.feature.grocery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

@Composable
internal fun GroceryCategoriesList(
    groceryCategories: List<UIGroceryCategory>,
    uiRestaurant: UiRestaurant,
    groceryDeliveryInfo: UICouponsList?,
    isLoading: Boolean,
    menuScrollState: LazyGridState,
    error: FendevikError?,
    onCouponSelected: (UICoupon) -> Unit,
    onCategoryClicked: (UIGroceryCategory) -> Unit,
    onGroceryCategoriesEvent: () -> Unit,
    isSearching: Boolean,
    isFavourite: Boolean?,
    onDismiss: (() -> Unit)? = null,
) {
    // derivedStateOf makes readers recompose only when this boolean flips, not on every change of
    // scroll offset. It turns true once the grid has moved from its start. At index 0 with offset
    // 0 both checks are false, while index 2, or any offset that can scroll backward, makes it
    // true.
    val isMenuScrolled by remember {
        derivedStateOf { menuScrollState.canScrollBackward || menuScrollState.firstVisibleItemIndex > 0 }
    }
    when {
        // The error branch is checked first, so it wins even when categories are loaded or still
        // loading. Retry calls onGroceryCategoriesEvent.
        error != null -> {
            GroceryStoreErrorScreen(couponsList = groceryDeliveryInfo, restaurant = uiRestaurant, isSearchEnabled = true, onCouponSelected = onCouponSelected, menuListError = error, isFavorite = isFavourite, onRetry = onGroceryCategoriesEvent)
        }
        // Only a non-empty list that has finished loading reaches the grid. A non-empty list with
        // isLoading true matches none of the branches, and because the when has no else, nothing
        // is drawn in that case.
        groceryCategories.isNotEmpty() && isLoading.not() -> {
            // Padding comes before background in the chain, so the white fill covers only the
            // inset area and the outer margin stays unpainted.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(
                        start = EvolvTheme.spacing.large,
                        end = EvolvTheme.spacing.large,
                        bottom = EvolvTheme.spacing.large
                    )
                    .background(Color.White),
                state = menuScrollState,
                contentPadding = PaddingValues(
                    bottom = EvolvTheme.spacing.medium
                ),
                verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
            ) {
                // The header spans maxLineSpan, which is all three columns. Its fixed key keeps it
                // apart from the generated category keys and stable across recompositions.
                item(
                    key = "store_info_header",
                    span = { GridItemSpan(maxLineSpan) },
                ) {
                    Column(verticalArrangement = Arrangement.Top) {
                        // isFavourite, which may be null, is passed on as canShowButton.
                        StoreInfoAndCouponsSection(uiRestaurant, groceryDeliveryInfo, topBarTabsVisible = true, canShowButton = isFavourite, onCouponSelected = onCouponSelected)
                        // The categories title fades and resizes in while the menu is scrolled and
                        // not being scrolled.
                        AnimatedVisibility(
                            visible = isMenuScrolled && !menuScrollState.isScrollInProgress,
                            enter = fadeIn() + expandVertically(),
                            exit = fadeOut() + shrinkVertically(),
                            content = groceryCategoriesHeaderContent
                        )
                    }
                }

                // Keys combine position and name, so two categories with the same name still get
                // unique keys; for example, index 2 named Dairy gives category_2_Dairy. Inserting
                // an item earlier in the list shifts the index and gives every later item a new
                // key.
                itemsIndexed(
                    items = groceryCategories,
                    key = { index, item -> "category_${index}_${item.categoryName}" }) { _, category ->
                    GroceryCategoryItem(
                        categoryImg = category.image,
                        categoryName = category.categoryName
                    ) {
                        // The whole category model goes to the caller, not just its name.
                        onCategoryClicked(category)
                    }
                }
            }
        }

        // Reached only when there is no error and the list is empty. The store info stays visible
        // above either placeholder.
        groceryCategories.isEmpty() -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                StoreInfoAndCouponsSection(uiRestaurant, groceryDeliveryInfo, topBarTabsVisible = true, canShowButton = isFavourite, onCouponSelected = onCouponSelected)
                // isLoading chooses here between the shimmer grid and the empty state.
                if(isLoading) {
                    GroceryItemShimmerGrid()
                } else {
                    EmptyListStateView()
                }
            }
        }
    }
}
/**
 * A single text label showing the categories title string in the medium label style; the modifier
 * is passed straight through so the caller can position it.
 */
@Composable
internal fun GroceryCategoriesListHeader(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = stringResource(R.string.categories_title),
        style = EvolvTheme.typography.label.medium
    )
}
/**
 * A clickable category card with an image in its upper part and a one-line name with a trailing
 * arrow in its lower part. A blank name hides the divider and pads the image instead.
 */
@Composable
internal fun GroceryCategoryItem(
    categoryImg: String,
    categoryName: String,
    onCategoryClicked: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Sums six small spacings; with a small spacing of 8.dp, for example, this comes to 48.dp.
    val horizontalPadding = EvolvTheme.spacing.small * 3f + EvolvTheme.spacing.small * 3f
    
    // Remember itemWidth so it is only recalculated when the screen width changes
    val itemWidth = remember(screenWidth) {
        // Halves the screen width left after the padding: a 360.dp screen with 48.dp of padding
        // gives (360 - 48) / 2 = 156.dp. Modifier.width only sets a preferred size, so the grid
        // cell's incoming constraints still bound the card.
        derivedStateOf { (configuration.screenWidthDp.dp - horizontalPadding) / 2 }
    }

    // Stable callback reference
    val stableOnCategoryClicked = remember(onCategoryClicked) {
        { onCategoryClicked() }
    }

    // The whole card, image area included, is the click target. The container takes the primary
    // surface colour with a fixed 2.dp elevation.
    Card(
        modifier = Modifier
            .width(itemWidth.value)
            .wrapContentHeight()
            .background(Color.White)
            .clickable(onClick = stableOnCategoryClicked),
        shape = EvolvTheme.shapes.neptune,
        colors = CardDefaults.cardColors(containerColor = EvolvTheme.colors.surface.primary.color),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Theme colours are read once here: cardColor tints the arrow and strokeColor draws the
        // divider.
        val cardColor = EvolvTheme.colors.content.secondary.color
        val strokeColor = EvolvTheme.colors.border.light

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Image container - 65% of card height
            val imagePadding = if (categoryName.isBlank()) EvolvTheme.spacing.small else 0.dp
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.65f),
                contentAlignment = Alignment.Center,
            ) {
                // This inner box fills the image area, so the image is centred both ways whatever
                // its own size.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Tiles with a blank name get small padding around the image; named tiles draw
                    // it with none.
                    FendevikRemoteImage(
                        imageUrl = categoryImg,
                        modifier = Modifier.padding(imagePadding)
                    )
                }
            }

            // Text container - 35% of card height
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.35f)
            ) {
                // The divider appears only for a named category, at the top of the text area with
                // xSmall insets.
                if (categoryName.isNotBlank()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = EvolvTheme.spacing.xSmall,
                                end = EvolvTheme.spacing.xSmall,
                                bottom = EvolvTheme.spacing.xSmall
                            ),
                        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
                    ) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = strokeColor
                        )
                    }
                }
                // The name row is drawn even when the name is blank and is pinned to the bottom of
                // the text area, so the arrow still shows.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(EvolvTheme.spacing.small),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all the width left after the 12.dp arrow; longer
                    // names are cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = categoryName,
                        style = EvolvTheme.typography.label.xSmall,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A null content description marks the arrow as decorative for accessibility
                    // services.
                    Icon(
                        modifier = Modifier.size(12.dp),
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = null,
                        tint = cardColor,
                    )
                }
            }
        }
    }
}
