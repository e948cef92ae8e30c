/*
 * Holds a menu category's id and display name.
 */
package net.fendevik.feature.menu

class MenuCategory3(
    val categoryId: String,
    val categoryName: String,
)
