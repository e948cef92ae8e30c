/*
 * Keeps a single ComposableLambda, built at class initialization, that wraps the
 * SearchResultsLambda singleton under a fixed key.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SearchResultsComposables {
    public static final ComposableLambda searchResultsLambda = ComposableLambdaKt.composableLambdaInstance(-47467284, false, SearchResultsLambda.INSTANCE);
}
