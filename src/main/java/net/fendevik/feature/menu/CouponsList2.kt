package net.fendevik.feature.menu

/**
 * Elements of the list may be null, so consumers must handle null entries.
 */
data class UICouponsList(
    val couponsList: ArrayList<UICouponsList?>,
)
