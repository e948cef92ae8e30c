/*
 * Holds one ComposableLambda wrapping GroceryCategoriesGridLambda1.INSTANCE, created once when the
 * class loads and shared by every user.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class GroceryPreviewLambdas {
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(719367499, false, GroceryCategoriesGridLambda1.INSTANCE);
}
