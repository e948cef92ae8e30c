/*
 * Builds one shared composable lambda at class initialization, wrapping
 * ShimmerGridItemComposable.INSTANCE under a fixed key with tracking off.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class GrocerySingletons {

	public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1175560094, false, ShimmerGridItemComposable.INSTANCE);
}
