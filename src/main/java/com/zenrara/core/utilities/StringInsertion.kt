/*
 * Returns a copy with string inserted before index; an index outside 0..length throws.
 */
package com.zenrara.core.utilities

fun String.insertAt(index: Int, string: String): String {
    val firstPart = substring(0, index)
    val secondPart = substring(index, length)
    return firstPart + string + secondPart
}
