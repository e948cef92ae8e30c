/*
 * Compares product items by price, higher first, by passing the parsed amounts to compareValues in
 * swapped order, o2 before o1.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.utilities.PriceFormatter

class DescendingPriceComparator : Comparator<UiBranchProductItem> {
    override fun compare(o1: UiBranchProductItem, o2: UiBranchProductItem): Int {
        val amount2 = PriceFormatter.AmountFormatter.parsePrice(o2.productPrice)
        val amount1 = PriceFormatter.AmountFormatter.parsePrice(o1.productPrice)
        return compareValues(amount2, amount1)
    }

}
