/*
 * Renders the coupons list by passing the profile navigator and a ProfileViewModel to
 * MyCouponsContent, taking the view model from the current ViewModelStoreOwner when none is
 * passed.
 */
package com.zenrara.core.navigation.presentation.coupons

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.presentation.MyCouponsContent
import com.zenrara.profile.presentation.ProfileViewModel

@Composable
fun MyCouponsScreen(
    profileNavigator: ProfileActions,
    model: ProfileViewModel = viewModel()
) {
    MyCouponsContent(profileNavigator, model)
}
