/*
 * Holds two shared composable lambdas created at class load with tracking off, wrapping
 * HomeFirstComposable and HomeSecondComposable under their own fixed keys.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeSingletons {

	public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1804909105, false, HomeFirstComposable.INSTANCE);

	public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-55147437, false, HomeSecondComposable.INSTANCE);
}
