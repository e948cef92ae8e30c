/*
 * Builds ComposableLambda wrappers at class load: emptyStateLambda over LoadingItemContent,
 * loadingStateLambda over LoadingItemContent2, and one over ViewsExtensionsPreviewLambda in the
 * static block.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SearchScreenComposables {
    public static final ComposableLambda emptyStateLambda = ComposableLambdaKt.composableLambdaInstance(642091911, false, LoadingItemContent.INSTANCE);
    public static final ComposableLambda loadingStateLambda = ComposableLambdaKt.composableLambdaInstance(-639717276, false, LoadingItemContent2.INSTANCE);

    static {
        ComposableLambdaKt.composableLambdaInstance(-1029116822, false, ViewsExtensionsPreviewLambda.INSTANCE);
    }
}
