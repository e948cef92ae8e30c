/*
 * Holds an option's id and name; tagOptions is a constructor parameter only, not a property.
 */
package net.fendevik.feature.menu

class MenuOption(
    val id: String,
    val name: String,
    tagOptions: ArrayList<Any?>
)
