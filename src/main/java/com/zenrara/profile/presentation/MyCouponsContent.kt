/*
 * Lists the user's coupons by category. The screen asks the view model for the coupons once on
 * entry and draws whatever state the model's flow holds. A chip row switches the category, and the
 * chosen chip follows the state rather than the tap. An error banner, a loader, an empty text or
 * the list then fill the space below. Navigation goes only through ProfileActions, for going back,
 * handling a sign-in failure and opening the store list.
 */
package com.zenrara.profile.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.presentation.component.CouponListItem
import com.zenrara.profile.presentation.component.categoryLabelRes
import com.zenrara.profile.presentation.component.emptyStateTitle
import com.zenrara.profile.presentation.data.MyCouponCategory
import com.zenrara.profile.presentation.data.MyCouponsViewState
import com.zenrara.profile.presentation.data.ProfileAction

/**
 * The user's coupons (the route wrapper calls it; the screen itself is not in the first commit): the
 * view model's coupons of the chosen category (all, active, expired), each a [CouponListItem], or the
 * category's empty text. The coupon's Pik logo opens the store list; ProfileActions has nothing that
 * opens one store, so a store's logo opens nothing.
 */
@Composable
fun MyCouponsContent(navigator: ProfileActions, model: ProfileViewModel) {
    // The value is read directly, so any new state the flow emits recomposes the whole screen.
    val state = model.couponsStateFlow.collectAsState(MyCouponsViewState()).value

    // Keyed on Unit, so the coupons are loaded once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { model.onEvent(ProfileAction.CouponAction.GetCoupons) }
    // Fires when the exception changes and is not null.
    LaunchedEffect(state.authException) { state.authException?.let { navigator.onAuthenticationError(it) } }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        pikAppBar(
            modifier = Modifier.statusBarsPadding(),
            title = stringResource(ProfileResourceIds.couponsLabel),
            showBackButton = true,
            onBackClick = navigator::onBack,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        ) {
            // There is one chip per category, in declaration order. A tap only sends the event;
            // the highlight moves once the state's category changes.
            items(MyCouponCategory.entries) { category ->
                PikChip(
                    selected = state.selectedCouponCategory == category,
                    onClick = { model.onEvent(ProfileAction.CouponAction.UpdateSelectedCategory(category)) },
                    label = stringResource(category.categoryLabelRes()),
                )
            }
        }
        // The banner sits above the content whether or not the screen is loading or empty.
        state.error?.let { ErrorBanner(it.message, it.onRetry, it.onDismiss) }
        when {
            // The checks run in order, so loading hides both the empty text and the list, even
            // when the state also reports empty.
            state.isLoading -> ShowLoadingIndicator()
            // The empty text depends on the selected category.
            state.isEmpty -> PikEmptyView(title = state.selectedCouponCategory.emptyStateTitle(), fullWidth = true)
            else -> LazyColumn(
                contentPadding = PaddingValues(MaterialTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
            ) {
                items(state.coupons) { coupon ->
                    CouponListItem(item = coupon, onStoreClick = {}, onPikLogoClick = navigator::onOpenStoreList)
                }
            }
        }
    }
}
