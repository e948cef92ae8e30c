/*
 * Orders items by soldOut alone: false sorts before true, so available items come first, and the
 * stable sortedWith keeps ties in their original order.
 */
package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem

class ProductOrderComparator : Comparator<UiBranchProductItem> {
    override fun compare(o1: UiBranchProductItem, o2: UiBranchProductItem): Int = compareValues(o1.soldOut,
                                                                                                o2.soldOut)

}
