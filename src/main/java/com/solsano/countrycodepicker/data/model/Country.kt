package com.solsano.countrycodepicker.data.model

/**
 * A country of the picker: its flag emoji, the string resource of its name, its dialing code
 * without "+", and its ISO code.
 */
data class Country(
    val flag: String,
    val nameRes: Int,
    val dialCode: String,
    val code: String,
)
