package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem

class DescendingOrderComparator : Comparator<UiBranchProductItem> {
    /**
     * Orders by soldOut only: false comes before true, so sold-out items sort last.
     */
    override fun compare(o1: UiBranchProductItem, o2: UiBranchProductItem): Int = compareValues(o1.soldOut,
                                                                                                o2.soldOut)

}
