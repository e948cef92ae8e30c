/*
 * Embeds a Compose rating bottom sheet in a classic Android view hierarchy. Content gets rating
 * state from a Hilt-provided view model. When there are unrated orders, it opens a modal sheet
 * that starts hidden and shows the first of them.
 */
package net.fendevik.core.basecomponents

import android.content.Context

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.AbstractComposeView
import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.coroutines.launch

import net.fendevik.rating.presentation.RatingBottomSheet
import net.fendevik.rating.presentation.RatingViewModel

/**
 * Built in code only, with no XML attributes and a default style of 0.
 */
class RatingBottomSheetView(context: Context) : AbstractComposeView(context, null, 0) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val viewModel: RatingViewModel = hiltViewModel()
        val scope = rememberCoroutineScope()
        val ratingState = viewModel.ratingState.value
        // Starting Hidden means the sheet appears only once the effect below calls show().
        val sheetState = androidx.compose.material.rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )

        val orderNotRatedList = ratingState.orderNotRatedList
        // A null or empty list draws nothing, and the sheet stays hidden.
        if (!orderNotRatedList.isNullOrEmpty()) {
            // show() suspends while animating, so it must run in a coroutine. It is launched
            // once for each new list of unrated orders.
            LaunchedEffect(orderNotRatedList) {
                sheetState.show()
            }
            // Only the first unrated order is shown. The guard above makes index 0 always present.
            RatingBottomSheet(
                modalBottomSheetState = sheetState,
                notRatedResponse = orderNotRatedList[0],
                viewModel = viewModel
            )
        }
    }
}
