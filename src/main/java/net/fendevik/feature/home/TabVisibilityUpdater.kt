package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector

// Marks groceries as loading when the started flow belongs to the grocery tab and clears the error
fun <T> tabVisibilityUpdater(
    viewModel: HomeStateHolder,
    tabType: ListType,
): suspend FlowCollector<T>.() -> Unit = {
    val state = viewModel.currentState() as HomeScreenState
    viewModel.updateState(
        state.copy(
            isGroceriesLoading = tabType == ListType.GROCERY,
            error = null,
        ),
    )
}
