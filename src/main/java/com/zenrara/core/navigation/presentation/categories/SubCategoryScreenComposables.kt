/*
 * Hands the subcategory route to the industries module's screen, passing every argument through
 * unchanged.
 */
package com.zenrara.core.navigation.presentation.categories

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.industries.AuthEventListener
import com.zenrara.industries.presentation.IndustriesViewModel

/**
 * Unlike ProductsScreen, categoryName has no default here; the default model comes from
 * viewModel() on the nearest ViewModelStoreOwner.
 */
@Composable
fun SubCategoryScreen(
    categoriesNavigator: AuthEventListener,
    model: IndustriesViewModel = viewModel(),
    categoryId: Long?,
    categoryName: String?
) {
    com.zenrara.industries.presentation.SubCategoryScreen(categoriesNavigator, model, categoryId, categoryName)
}
