package com.zenrara.core.ui.common

import com.zenrara.core.utilities.view.UiState

// A list's load state runs the block of the state it is in (written from the store page's product grid).

inline fun UiState.onEmpty(block: UiState.Empty.() -> Unit) {
    if (this is UiState.Empty) block(this)
}

inline fun UiState.onError(block: UiState.Error.() -> Unit) {
    if (this is UiState.Error) block(this)
}

inline fun UiState.onLoading(block: UiState.Loading.() -> Unit) {
    if (this is UiState.Loading) block(this)
}
