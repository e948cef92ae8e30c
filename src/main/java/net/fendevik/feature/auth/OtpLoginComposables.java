/*
 * Creates, at class load, composable lambda instances for the OTP login screen from Function2
 * singletons. lambda1 wraps OtpLoginLambda under key -532850574, which is the same key
 * OtpLoginLambda passes to ComposerKt.Q.
 */
package net.fendevik.feature.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OtpLoginComposables {

    public static final ComposableLambda lambda1;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(-532850574, false, OtpLoginLambda.INSTANCE);
        ComposableLambdaKt.composableLambdaInstance(-362075091, false, OtpLoginScreenLambdas.INSTANCE);
    }
}
