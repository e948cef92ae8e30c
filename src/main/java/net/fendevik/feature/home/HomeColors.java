/*
 * Shared colour values for the home screen, created once at class load: two brushes, each built by
 * Brush.Companion.e from a list of two colours, and a list of three banner Colors.
 */
package net.fendevik.feature.home;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class HomeColors {
    public static final Brush gradientPrimary = Brush.Companion.e(Brush.Companion, CollectionsKt.r(new Color[]{Color.k(ColorKt.d(4294851359L)), Color.k(ColorKt.d(4294948097L))}), 0L, 0L, 0, 14, null);
    /**
     * Both stops are the same Color.Companion.g() value, so this brush draws one uniform colour.
     */
    public static final Brush gradientSecondary = Brush.Companion.e(Brush.Companion, CollectionsKt.r(new Color[]{Color.k(Color.Companion.g()), Color.k(Color.Companion.g())}), 0L, 0L, 0, 14, null);
    public static final List bannerColors = CollectionsKt.r(new Color[]{Color.k(ColorKt.d(4294956497L)), Color.k(ColorKt.d(4294964697L)), Color.k(ColorKt.d(4294965221L))});
}
