/*
 * Captures every argument that CartItemsListKt.CartItemsListEntry needs for a
 * CartMenuItemsCatalog, so the catalog list can be passed around as a plain two-argument function.
 * The constructor fills fourteen final fields. Each invoke forwards them unchanged and in order,
 * followed by the composer and changed values it receives, and returns the result of
 * CartItemsListEntry.
 */
package net.fendevik.catalogcart.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog;

public final class CatalogCartItemsListContent implements Function2 {
  public final CartMenuItemsCatalog $catalog;
  /**
   * Five callbacks share the imported type l, so the compiler cannot catch two of them being
   * swapped at a call site.
   */
  public final l $onQuantityIncrease;
  public final l $onQuantityDecrease;
  public final l $onItemDelete;
  public final l $onItemSelect;
  public final Function2 $onItemAction;
  public final a $onClick;
  public final androidx.compose.ui.i $modifier;
  public final l $onItemChanged;
  /**
   * The short name l already means kotlin.jvm.functions.l here, so the focus requester type is
   * written out in full.
   */
  public final androidx.compose.ui.focus.l $focusRequester;
  public final Function2 $itemContent;
  public final int $itemIndex;
  public final int $columnCount;
  public final int $spacing;

  public CatalogCartItemsListContent(
      CartMenuItemsCatalog catalog,
      l onQuantityIncrease,
      l onQuantityDecrease,
      l onItemDelete,
      l onItemSelect,
      Function2 onItemAction,
      a onClick,
      androidx.compose.ui.i modifier,
      l onItemChanged,
      androidx.compose.ui.focus.l focusRequester,
      Function2 itemContent,
      int itemIndex,
      int columnCount,
      int spacing) {
    super();
    // Values are stored with no null checks, so any null argument is passed on to
    // CartItemsListEntry as given.
    this.$catalog = catalog;
    this.$onQuantityIncrease = onQuantityIncrease;
    this.$onQuantityDecrease = onQuantityDecrease;
    this.$onItemDelete = onItemDelete;
    this.$onItemSelect = onItemSelect;
    this.$onItemAction = onItemAction;
    this.$onClick = onClick;
    this.$modifier = modifier;
    this.$onItemChanged = onItemChanged;
    this.$focusRequester = focusRequester;
    this.$itemContent = itemContent;
    this.$itemIndex = itemIndex;
    this.$columnCount = columnCount;
    this.$spacing = spacing;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Argument order must match CartItemsListEntry exactly, because callbacks of one type can be
    // swapped silently. changed is cast to Integer, so a Long or any other boxed number throws
    // ClassCastException instead of being converted.
    return CartItemsListKt.CartItemsListEntry(
        this.$catalog,
        this.$onQuantityIncrease,
        this.$onQuantityDecrease,
        this.$onItemDelete,
        this.$onItemSelect,
        this.$onItemAction,
        this.$onClick,
        this.$modifier,
        this.$onItemChanged,
        this.$focusRequester,
        this.$itemContent,
        this.$itemIndex,
        this.$columnCount,
        this.$spacing,
        (Composer) composer,
        (Integer) changed);
  }
}
