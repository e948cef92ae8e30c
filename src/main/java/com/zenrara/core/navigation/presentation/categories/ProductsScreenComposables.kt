/*
 * Hands the products route to the industries module's screen, passing every argument through
 * unchanged.
 */
package com.zenrara.core.navigation.presentation.categories

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.industries.AuthEventListener
import com.zenrara.industries.presentation.IndustriesViewModel

/**
 * Because the defaulted model comes before categoryId, callers that leave out model must pass
 * categoryId by name.
 */
@Composable
fun ProductsScreen(
    categoriesNavigator: AuthEventListener,
    model: IndustriesViewModel = viewModel(),
    categoryId: Long?,
    categoryName: String? = ""
) {
    com.zenrara.industries.presentation.ProductsScreen(categoriesNavigator, model, categoryId, categoryName)
}
