/*
 * Captures every argument that CartItemsListKt.CartItemsListScoped needs, so the cart item list
 * can be passed around as a plain two-argument function. The constructor stores fourteen values in
 * final fields. Each invoke forwards them unchanged and in the same order, appends the composer
 * and changed arguments it receives, and returns whatever CartItemsListScoped returns. No state
 * changes between calls.
 */
package net.fendevik.cart.v2.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.l;
import androidx.compose.ui.i;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.q;

import net.fendevik.addtocart.domain.entities.MergedCartMenuItems;

public final class CartItemsListContent implements Function2 {
  public final MergedCartMenuItems $items;
  public final q $onQuantityIncrease;
  public final q $onQuantityDecrease;
  public final q $onItemDelete;
  public final q $onItemEdit;
  public final Function2 $onItemAction;
  public final a $onClick;
  public final androidx.compose.ui.i $modifier;
  public final Function2 $onItemChanged;
  public final l $focusRequester;
  public final Function2 $itemContent;
  /**
   * These three ints are fixed at construction, so a different index, column count or spacing
   * needs a new instance.
   */
  public final int $itemIndex;
  public final int $columnCount;
  public final int $spacing;

  public CartItemsListContent(
      MergedCartMenuItems items,
      q onQuantityIncrease,
      q onQuantityDecrease,
      q onItemDelete,
      q onItemEdit,
      Function2 onItemAction,
      a onClick,
      androidx.compose.ui.i modifier,
      Function2 onItemChanged,
      l focusRequester,
      Function2 itemContent,
      int itemIndex,
      int columnCount,
      int spacing) {
    super();
    // Fields are assigned with no null checks, so a null callback or modifier reaches
    // CartItemsListScoped as it was given.
    this.$items = items;
    this.$onQuantityIncrease = onQuantityIncrease;
    this.$onQuantityDecrease = onQuantityDecrease;
    this.$onItemDelete = onItemDelete;
    this.$onItemEdit = onItemEdit;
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
    // Argument order must match CartItemsListScoped exactly, because four callbacks share the type
    // q and a swap would compile but wire the wrong handler. changed is cast to Integer, not
    // unboxed through Number, so a Long or any other boxed type throws ClassCastException.
    return CartItemsListKt.CartItemsListScoped(
        this.$items,
        this.$onQuantityIncrease,
        this.$onQuantityDecrease,
        this.$onItemDelete,
        this.$onItemEdit,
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
