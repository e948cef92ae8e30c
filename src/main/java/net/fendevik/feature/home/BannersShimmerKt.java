/*
 * Draws a single BoxKt box whose modifier applies, in this order, SizeKt.h, AspectRatioKt.b with
 * 2.0f, the theme padding, a clip to the theme card shape and ShimmerKt.shimmer.
 * RenderBannersShimmer does the drawing and hands BannersShimmer to the scope returned by
 * composer.n(), so later runs re-enter through BannersShimmer.
 */
package net.fendevik.feature.home;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;

import net.fendevik.core.ui.sharedcomponent.shimmer.ShimmerKt;

public abstract class BannersShimmerKt {
  /**
   * Re-entry point: it ORs 1 into changed, passes the result through
   * RecomposeScopeImplKt.updateChangedFlags and renders again.
   */
  public static final Unit BannersShimmer(int changed, Composer composer, int force) {
    BannersShimmerKt.RenderBannersShimmer(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
    return Unit.INSTANCE;
  }

  public static final void RenderBannersShimmer(int changed, Composer parentComposer) {
    Composer composer = parentComposer.k(-2073481528);
    // The skip path needs changed to be exactly 0 and composer.l() to return true.
    if(changed == 0 && composer.l()) {
      composer.P();
    }
    else {
      if(ComposerKt.H()) {
        ComposerKt.Q(-2073481528, changed, -1, "net.fendevik.feature.home.presentation.ui.home.shimmer.BannersShimmer (BannersShimmer.kt:14)");
      }

      Modifier shimmerModifier = AspectRatioKt.b(SizeKt.h(Modifier.Companion, 0.0f, 1, null), 2.0f, false, 2, null);
      EvolvTheme evolvTheme = EvolvTheme.INSTANCE;
      int stability = EvolvTheme.stability;
      BoxKt.a(ShimmerKt.shimmer(ClipKt.clip(PaddingKt.i(shimmerModifier, evolvTheme.getSpacing(composer, stability).getPadding()), evolvTheme.getShapes(composer, stability).getCardShape()), composer, 0), composer, 0);
      if(ComposerKt.H()) {
        ComposerKt.P();
      }
    }

    ScopeUpdateScope scopeUpdate = composer.n();
    if(scopeUpdate != null) {
      // The lambda captures the original changed, not the adjusted value, so every re-entry starts
      // again from that original number. The lambda is only registered when composer.n() returns a
      // non-null scope.
      scopeUpdate.updateScope((given0, given1) -> BannersShimmerKt.BannersShimmer(changed, (Composer) given0, (Integer) given1));
    }
  }
}
