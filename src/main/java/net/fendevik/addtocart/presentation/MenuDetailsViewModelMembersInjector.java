/*
 * Sets two fields on an already constructed MenuDetailsViewModel, one static method per field, so
 * both calls must happen after construction.
 */
package net.fendevik.addtocart.presentation;

import net.fendevik.addtocart.domain.mapper.CartItemsMerger;
import net.fendevik.core.util.CurrencyFormatter;

/*
 * Members injector wiring for MenuDetailsViewModel.
 */
public abstract class MenuDetailsViewModelMembersInjector {
    
    /**
     * Overwrites cartMenuItemsMapper, replacing any value set earlier.
     */
    public static void injectMapper(MenuDetailsViewModel model, CartItemsMerger mapper) {
        model.cartMenuItemsMapper = mapper;
    }
    
    public static void injectUtil(MenuDetailsViewModel model, CurrencyFormatter currencyFormatter) {
        model.currencyPrice = currencyFormatter;
    }
}
