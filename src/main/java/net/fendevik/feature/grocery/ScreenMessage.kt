/*
 * Holds a grocery item together with a message string, both read-only.
 */
package net.fendevik.feature.grocery

class ScreenMessage(
    val content: GroceryItem2,
    val message: String
)
