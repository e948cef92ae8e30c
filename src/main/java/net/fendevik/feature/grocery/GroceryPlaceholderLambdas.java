/*
 * Holds one ComposableLambda wrapping AnimatedVisibilityContent.INSTANCE, created once when the
 * class loads and shared by every user.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class GroceryPlaceholderLambdas {
    public static final ComposableLambda placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-2084838115, false, AnimatedVisibilityContent.INSTANCE);
}
