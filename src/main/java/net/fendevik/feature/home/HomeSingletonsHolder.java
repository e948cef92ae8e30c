/*
 * Wraps CategoriesBottomSheetItemLambda.instance once, as a static field, through
 * androidx.compose.runtime.internal.b.c.
 */
package net.fendevik.feature.home;

public abstract class HomeSingletonsHolder {
    public static final androidx.compose.runtime.internal.a homeSingletonLambda = androidx.compose.runtime.internal.b.c(1001205065, false,
            CategoriesBottomSheetItemLambda.instance);
}
