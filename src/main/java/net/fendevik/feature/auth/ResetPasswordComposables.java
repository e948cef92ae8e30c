package net.fendevik.feature.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Creates, at class load, the single composable lambda instance lambda1 for the reset password
 * screen. It wraps ResetPasswordLambda under key 1661291071, which is the same key that lambda
 * passes to ComposerKt.Q.
 */
public abstract class ResetPasswordComposables {

    public static final ComposableLambda lambda1;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(1661291071, false, ResetPasswordLambda.INSTANCE);
    }
}
