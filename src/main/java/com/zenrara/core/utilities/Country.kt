/*
 * Supported countries; UNDEFINED stands for any identifier no resolver recognises.
 */
package com.zenrara.core.utilities

enum class Country {
    SAUDI_ARABIA,
    BAHRAIN,
    KUWAIT,
    UNDEFINED
}
