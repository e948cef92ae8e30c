/*
 * Compares two lists element by element with ==, after a size check.
 */
package net.fendevik.core.util

fun areElementsEqual(first: List<Any?>, second: List<Any?>): Boolean {
    if (first.size != second.size) {
        return false
    }
    return first.zip(second).all { (a, b) -> a == b }
}
