/*
 * Keeps one ComposableLambda built at class load around the RestaurantsListSpacer singleton, so
 * every reader gets the same instance.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SearchLoadingComposables {
    public static final ComposableLambda loadingLambda = ComposableLambdaKt.composableLambdaInstance(737891626, false, RestaurantsListSpacer.INSTANCE);
}
