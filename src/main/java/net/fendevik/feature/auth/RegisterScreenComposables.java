package net.fendevik.feature.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Creates, at class load, composable lambda instances for the register screen from Function2
 * singletons, keeping two of them in lambda1 and lambda2. RegisterScreenLambda uses lambda2 as
 * content when it draws.
 */
public abstract class RegisterScreenComposables {

    public static final ComposableLambda lambda1;

    public static final ComposableLambda lambda2;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(1641099260, false, RegisterScreenFirstLambda.INSTANCE);
        // lambda2 is assigned before the RegisterScreenLambda instance on the next line is
        // wrapped; RegisterScreenLambda reads lambda2 when it is invoked.
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-498032243, false, RegisterScreenLambdas.INSTANCE);
        ComposableLambdaKt.composableLambdaInstance(910977778, false, RegisterScreenLambda.INSTANCE);
    }
}
