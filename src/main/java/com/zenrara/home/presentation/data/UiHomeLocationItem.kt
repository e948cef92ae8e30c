/*
 * Location display model, with city defaulting to an empty string.
 */
package com.zenrara.home.presentation.data

import com.zenrara.location.domain.model.Location

data class UiHomeLocationItem(
    val location: Location,
    val name: String,
    val city: String = ""
)
