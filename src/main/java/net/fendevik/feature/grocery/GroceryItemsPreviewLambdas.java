/*
 * Holds one ComposableLambda wrapping SubCategoryTabsLambda.INSTANCE, created once when the class
 * loads and shared by every user.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class GroceryItemsPreviewLambdas {
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(738463947, false, SubCategoryTabsLambda.INSTANCE);
}
