package net.fendevik.rating.presentation.states

/**
 * Defaults form the initial state: an empty list, no error and not loading.
 */
data class OrderNotRatedState(
    val orderNotRatedList: List<Any?> = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)
