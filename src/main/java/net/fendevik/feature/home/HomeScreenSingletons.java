/*
 * Keeps one shared composable lambda that wraps VerticalTabShapeLambda.instance under a fixed key,
 * created at class load with tracking off.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeScreenSingletons {

	public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1833146429, false, VerticalTabShapeLambda.instance);
}
