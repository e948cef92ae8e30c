/*
 * Wraps PromotionalBannersShimmerItem.INSTANCE once, as a static field, through
 * androidx.compose.runtime.internal.b.c.
 */
package net.fendevik.feature.home;

public abstract class HomeSingletonsHolderSecond {
    public static final androidx.compose.runtime.internal.a homeSingletonLambdaSecond = androidx.compose.runtime.internal.b.c(1780286763, false,
            PromotionalBannersShimmerItem.INSTANCE);
}
