/*
 * Holds one shared composable lambda, made when the class loads by passing key -654318018, false
 * and SearchHistoryItemLambda.INSTANCE to b.c, and exposes it through getLambda1.
 */
package net.fendevik.searchresults.presentation.components;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

public final class SearchComposableSingletons {

    public static final SearchComposableSingletons INSTANCE = new SearchComposableSingletons();
    private static Function2 lambda1 = b.c(-654318018, false, SearchHistoryItemLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
