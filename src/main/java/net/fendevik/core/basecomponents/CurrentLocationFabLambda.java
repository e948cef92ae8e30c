/*
 * Function object that captures fourteen arguments. When it is invoked with a composer and change
 * flags, it forwards all of them, in field order, plus those two to RatingBarKt.RatingBar and
 * returns that call's result.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k0;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.i;

import kotlin.jvm.functions.l;
import kotlin.jvm.functions.p;

public final class CurrentLocationFabLambda implements p {
   public final i modifier;
   public final k0 state;
   public final boolean enabled;
   public final float elevation;
   public final float size;
   public final boolean selected;
   public final int iconTint;
   public final Painter icon;
   public final long containerColor;
   public final long contentColor;
   public final l onClick;
   public final int paddingStart;
   public final int paddingEnd;
   public final int paddingTop;

   /**
    * Each argument is stored unchanged in a final field, so every invocation replays the same
    * values.
    */
   public CurrentLocationFabLambda(i modifier, k0 state, boolean enabled, float elevation, float size, boolean selected, int iconTint, Painter icon, long containerColor, long contentColor, l onClick, int paddingStart, int paddingEnd, int paddingTop) {
      this.modifier = modifier;
      this.state = state;
      this.enabled = enabled;
      this.elevation = elevation;
      this.size = size;
      this.selected = selected;
      this.iconTint = iconTint;
      this.icon = icon;
      this.containerColor = containerColor;
      this.contentColor = contentColor;
      this.onClick = onClick;
      this.paddingStart = paddingStart;
      this.paddingEnd = paddingEnd;
      this.paddingTop = paddingTop;
   }

   /**
    * The first argument is cast to Composer and the second to Integer. A second argument of any
    * other boxed type raises ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return RatingBarKt.RatingBar(this.modifier, this.state, this.enabled, this.elevation, this.size, this.selected, this.iconTint, this.icon, this.containerColor, this.contentColor, this.onClick, this.paddingStart, this.paddingEnd, this.paddingTop, (Composer) composer, (Integer) changed);
   }
}
