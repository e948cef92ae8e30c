package com.zenrara.staticcontent.presentation.data

/** A static page's text, as the screens show it. */
data class AboutUsUiModel(val text: String)
