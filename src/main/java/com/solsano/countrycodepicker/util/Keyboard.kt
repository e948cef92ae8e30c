package com.solsano.countrycodepicker.util

/**
 * Whether the soft keyboard covers the screen, as measured by keyboardAsState.
 */
enum class Keyboard {
    Opened, Closed
}
