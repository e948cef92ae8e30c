package net.fendevik.menudetails.domain.mapper

import net.fendevik.menudetails.domain.model.MenuItemModifier

/**
 * Arguments are passed by position, so this call must follow the MenuItemModifier constructor's
 * parameter order.
 */
abstract class MenuItemModifierMapper {
    companion object {

        /**
         * Copies the given MenuItemModifier's fields into a new MenuItemModifier
         * that carries a new empty list instead of the original one.
         */
        fun copyWithEmptyOptions(menuItemModifier: MenuItemModifier): MenuItemModifier {
            return MenuItemModifier(
                menuItemModifier.id,
                menuItemModifier.name,
                menuItemModifier.minimumOptions,
                menuItemModifier.maximumOptions,
                menuItemModifier.maxQuantity,
                menuItemModifier.isRequired,
                menuItemModifier.isMulti,
                ArrayList()
            )
        }
    }
}
