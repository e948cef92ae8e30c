/*
 * Serves as the route entry for the digital cards screen. It takes a DigitalCardsViewModel from
 * the composition's ViewModel store unless a caller passes one, then hands it and the branches
 * navigator to the feature screen.
 */
package com.zenrara.core.navigation.presentation.digitalCards

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.presentation.digitalCards.DigitalCardsViewModel
import com.zenrara.branches.presentation.digitalCards.DigitalCardsScreen as DigitalCardsContent

@Composable
fun DigitalCardsScreen(
    branchesNavigator: BranchesNavigator,
    model: DigitalCardsViewModel = viewModel()
) {
    DigitalCardsContent(
        navigator = branchesNavigator,
        viewModel = model
    )
}
