/*
 * Holds three static composable wrappers, each built once at class load by
 * androidx.compose.runtime.internal.b.c from its own fixed key, false, and a singleton content:
 * LoadingItemLambda, LoadingItemSingleton and EmptyRestaurantsListItem.
 */
package net.fendevik.feature.home;

public abstract class HomeComposableLambdaHolder {
    public static final androidx.compose.runtime.internal.a homeLambdaA = androidx.compose.runtime.internal.b.c(-211605260,
            false, LoadingItemLambda.INSTANCE);
    public static final androidx.compose.runtime.internal.a homeLambdaB = androidx.compose.runtime.internal.b.c(-400991395,
            false, LoadingItemSingleton.INSTANCE);
    public static final androidx.compose.runtime.internal.a homeLambdaC = androidx.compose.runtime.internal.b.c(-1540725702,
            false, EmptyRestaurantsListItem.INSTANCE);
}
