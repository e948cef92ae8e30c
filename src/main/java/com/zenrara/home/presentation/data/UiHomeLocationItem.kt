package com.zenrara.home.presentation.data

import com.zenrara.location.domain.model.Location2

/**
 * city defaults to "", so callers without a city can leave it out.
 */
data class UiHomeLocationItem(
    val location: Location2,
    val name: String,
    val city: String = ""
)
