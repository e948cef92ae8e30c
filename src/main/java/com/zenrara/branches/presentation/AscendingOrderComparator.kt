package com.zenrara.branches.presentation

import com.zenrara.branches.presentation.data.UiBranchProductItem

class AscendingOrderComparator : Comparator<UiBranchProductItem> {
    /**
     * Orders by soldOut only, so available items come first. Stable sorts keep the rest
     * unchanged.
     */
    override fun compare(o1: UiBranchProductItem, o2: UiBranchProductItem): Int = compareValues(o1.soldOut,
                                                                                                o2.soldOut)

}
