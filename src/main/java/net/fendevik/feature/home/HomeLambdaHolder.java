/*
 * Wraps RoundedAttributesShimmerItem.INSTANCE once, as a static field, through
 * androidx.compose.runtime.internal.b.c.
 */
package net.fendevik.feature.home;

public abstract class HomeLambdaHolder {
    public static final androidx.compose.runtime.internal.a homeLambda = androidx.compose.runtime.internal.b.c(-69515913, false,
            RoundedAttributesShimmerItem.INSTANCE);
}
