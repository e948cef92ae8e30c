/*
 * Writes two fields of an existing ComboDetailsViewModel directly. setMapper stores a
 * CartItemsMerger in cartMenuItemsMapper, and setUtility stores a CurrencyFormatter in
 * currencyPrice, each overwriting any earlier value without a null check.
 */
package net.fendevik.comboaddtocart.presentation;

import net.fendevik.addtocart.domain.mapper.CartItemsMerger;
import net.fendevik.core.util.CurrencyFormatter;

public abstract class ComboDetailsViewModelInjector {
  public static void setMapper(ComboDetailsViewModel javaClass, CartItemsMerger mapper) {
    javaClass.cartMenuItemsMapper = mapper;
  }

  public static void setUtility(ComboDetailsViewModel javaClass, CurrencyFormatter utility) {
    javaClass.currencyPrice = utility;
  }
}
