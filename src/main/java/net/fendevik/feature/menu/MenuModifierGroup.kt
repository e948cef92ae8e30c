/*
 * A plain holder for one modifier group: its name, flag, selection bounds and option items.
 */
package net.fendevik.feature.menu

class MenuModifierGroup(
    val id: String,
    val isEnabled: Boolean,
    val minSelections: Int,
    val maxSelections: Int,
    val selectionLimit: Int,
    val modifierOptions: List<MenuItem>,
    val name: String
)
