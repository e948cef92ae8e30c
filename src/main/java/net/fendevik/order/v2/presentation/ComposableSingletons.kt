package net.fendevik.order.v2.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.v
import net.fendevik.order.v2.presentation.components.MyOrderScreenShimmer

// Shimmer placeholder shown on the orders screen
internal val myOrdersShimmer: @Composable (v) -> Unit = {
    MyOrderScreenShimmer(it)
}
