/*
 * Holds one ComposableLambda, created once at class load, that wraps the MenuItemsListSpacerItem
 * singleton under a fixed key.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SearchBarComposables {
    public static final ComposableLambda searchBarLambda = ComposableLambdaKt.composableLambdaInstance(1577994719, false, MenuItemsListSpacerItem.INSTANCE);
}
