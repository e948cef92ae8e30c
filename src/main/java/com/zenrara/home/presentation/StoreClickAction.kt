/*
 * Opens the product screen for one store's id when a row is clicked, by calling
 * navigator.openProduct.
 */
package com.zenrara.home.presentation

import com.zenrara.home.HomeView
import com.zenrara.home.presentation.data.UiBranchItem

internal class StoreClickAction(
    private val navigator: HomeView,
    private val item: UiBranchItem
) : () -> Unit {
    
    override fun invoke() {
        openStore()
    }
    
    private fun openStore() {
        navigator.openProduct(item.id)
    }
}
