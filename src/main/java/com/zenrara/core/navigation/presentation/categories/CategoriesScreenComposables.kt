/*
 * Hands the categories route to the industries module's categories screen, passing the listener
 * and view model through unchanged.
 */
package com.zenrara.core.navigation.presentation.categories

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.industries.AuthEventListener
import com.zenrara.industries.presentation.IndustriesViewModel

@Composable
fun CategoriesScreen(
    categoriesNavigator: AuthEventListener,
    model: IndustriesViewModel = viewModel()
) {
    // The qualified name stops this call from calling itself.
    com.zenrara.industries.presentation.CategoriesScreen(categoriesNavigator, model)
}
