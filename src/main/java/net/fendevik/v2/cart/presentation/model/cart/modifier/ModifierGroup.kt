/*
 * An identified, named group of options; options is a var and may be reassigned.
 */
package net.fendevik.v2.cart.presentation.model.cart.modifier

class ModifierGroup(
    val id: String,
    val name: String,
    var options: List<ModifierOption>
)
