/*
 * Wraps SubCategoryTabsLambda.instance once, under a fixed key with tracking off, as a shared
 * composable lambda.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SubCategoryTabsSingletons {

	public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(738463947, false, SubCategoryTabsLambda.instance);
}
