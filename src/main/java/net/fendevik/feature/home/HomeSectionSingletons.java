/*
 * Holds three shared composable lambdas, each created once at class load with tracking off and its
 * own fixed key. They wrap the first, second and third HomeSection composable singletons, in that
 * order.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeSectionSingletons {

	public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(770917369, false, HomeSectionFirstComposable.INSTANCE);

	public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1272608350, false, HomeSectionSecondComposable.INSTANCE);

	public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-374103939, false, HomeSectionThirdComposable.INSTANCE);
}
