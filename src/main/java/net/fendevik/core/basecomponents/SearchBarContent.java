/*
 * Function object that captures eighteen search-bar arguments. When invoked, it replays them, plus
 * the composer and change flags it receives, into SearchBarKt.searchBarEntry and returns that
 * call's result.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.foundation.layout.Z;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;

import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;
import kotlin.jvm.functions.p;

public final class SearchBarContent implements p {
   public final i modifier;
   /**
    * A snapshot taken at construction; because the field is final, a changed query needs a new
    * instance.
    */
   public final String query;
   public final boolean enabled;
   public final boolean active;
   public final l onQueryChange;
   public final a onSearch;
   public final a onClose;
   public final boolean expanded;
   public final String placeholder;
   public final boolean trailingEnabled;
   public final boolean focusable;
   /**
    * Passed through as a raw long; nothing here unpacks it.
    */
   public final long colorArgb;
   public final Z shape;
   public final a leadingIcon;
   public final a trailingIcon;
   public final int maxLines;
   public final int imeAction;
   public final int keyboardType;

   /**
    * Copies every argument unchanged; no value is checked, so nulls pass straight through to
    * searchBarEntry.
    */
   public SearchBarContent(i modifier, String query, boolean enabled, boolean active, l onQueryChange, a onSearch, a onClose, boolean expanded, String placeholder, boolean trailingEnabled, boolean focusable, long colorArgb, Z shape, a leadingIcon, a trailingIcon, int maxLines, int imeAction, int keyboardType) {
      this.modifier = modifier;
      this.query = query;
      this.enabled = enabled;
      this.active = active;
      this.onQueryChange = onQueryChange;
      this.onSearch = onSearch;
      this.onClose = onClose;
      this.expanded = expanded;
      this.placeholder = placeholder;
      this.trailingEnabled = trailingEnabled;
      this.focusable = focusable;
      this.colorArgb = colorArgb;
      this.shape = shape;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.maxLines = maxLines;
      this.imeAction = imeAction;
      this.keyboardType = keyboardType;
   }

   /**
    * The first argument is cast to Composer and the second to Integer; any other type makes the
    * cast throw ClassCastException. The fields go out in declaration order.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return SearchBarKt.searchBarEntry(this.modifier, this.query, this.enabled, this.active, this.onQueryChange, this.onSearch, this.onClose, this.expanded, this.placeholder, this.trailingEnabled, this.focusable, this.colorArgb, this.shape, this.leadingIcon, this.trailingIcon, this.maxLines, this.imeAction, this.keyboardType, (Composer) composer, (Integer) changed);
   }
}
