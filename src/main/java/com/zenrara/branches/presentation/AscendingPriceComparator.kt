/*
 * Compares product items by price, lower first, by parsing each productPrice with
 * PriceFormatter.AmountFormatter.parsePrice and comparing the two parsed amounts with
 * compareValues.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.PriceFormatter

class AscendingPriceComparator : Comparator<UiBranchProductItem> {
    override fun compare(o1: UiBranchProductItem, o2: UiBranchProductItem): Int {
        val amount1 = PriceFormatter.AmountFormatter.parsePrice(o1.productPrice)
        val amount2 = PriceFormatter.AmountFormatter.parsePrice(o2.productPrice)
        return compareValues(amount1, amount2)
    }

}
