/*
 * Wraps MarketSectionLambda.INSTANCE once, as a static field, through
 * androidx.compose.runtime.internal.b.c.
 */
package net.fendevik.feature.home;

public abstract class HomeTabsComposableHolder {
    public static final androidx.compose.runtime.internal.a homeTabsLambda = androidx.compose.runtime.internal.b.c(643391717, false,
            MarketSectionLambda.INSTANCE);
}
