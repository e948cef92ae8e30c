package net.fendevik.feature.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Creates, at class load, composable lambda instances for the verify phone number screen from
 * Function2 singletons. lambda1 wraps VerifyPhoneNumberLambda under key 704856338, which is the
 * same key that lambda passes to ComposerKt.Q.
 */
public abstract class VerifyPhoneNumberComposables2 {
    public static final ComposableLambda lambda1;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(704856338, false, VerifyPhoneNumberLambda.INSTANCE);
        ComposableLambdaKt.composableLambdaInstance(-1929921523, false, VerifyPhoneNumberComposables.INSTANCE);
    }
}
