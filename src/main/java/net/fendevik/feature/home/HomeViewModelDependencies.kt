/*
 * Bundles what home-screen helpers need: the category repository, a currency formatter, read and
 * transform access to HomeScreenState, and the coroutine scope to launch in.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.ui.currency.CurrencyFormatter

class HomeViewModelDependencies(
    val partnerWithMenuCategoriesRepository: MenuCategoriesRepository,
    val currencyPrice: CurrencyFormatter,
    val updateState: ((HomeScreenState) -> HomeScreenState) -> Unit,
    val currentState: () -> HomeScreenState,
    val viewModelScope: CoroutineScope
)
