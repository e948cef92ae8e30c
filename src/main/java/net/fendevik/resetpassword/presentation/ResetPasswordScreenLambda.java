/*
 * Holds seven values fixed at construction: a keyboard controller, a focus requester, a focus
 * manager, the reset-password view model, its args and two password states. On a no-argument
 * invoke, it forwards them in that order to ResetPasswordScreenKt.handleResetPasswordScreen and
 * returns that call's result.
 */
package net.fendevik.resetpassword.presentation;

import androidx.compose.runtime.k0;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.l;
import androidx.compose.ui.platform.Z0;

import kotlin.jvm.functions.a;

import net.fendevik.resetpassword.domain.model.ResetPasswordArgs;

public final class ResetPasswordScreenLambda implements a {
    public final Z0 $keyboardController;
    public final FocusRequester $passwordFocusRequester;
    public final l $focusManager;
    public final ResetPasswordViewModel $resetPasswordViewModel;
    public final ResetPasswordArgs $resetPasswordArgs;
    public final k0 $passwordState;
    public final k0 $confirmPasswordState;

    // Constructor
    public ResetPasswordScreenLambda(
            Z0 keyboardController,
            FocusRequester passwordFocusRequester,
            l focusManager,
            ResetPasswordViewModel resetPasswordViewModel,
            ResetPasswordArgs resetPasswordArgs,
            k0 passwordState,
            k0 confirmPasswordState) {
        // The constructor parameters have no $ prefix; each one is copied unchanged into the
        // matching $-prefixed field.
        this.$keyboardController = keyboardController;
        this.$passwordFocusRequester = passwordFocusRequester;
        this.$focusManager = focusManager;
        this.$resetPasswordViewModel = resetPasswordViewModel;
        this.$resetPasswordArgs = resetPasswordArgs;
        this.$passwordState = passwordState;
        this.$confirmPasswordState = confirmPasswordState;
    }

    @Override
    public final Object invoke() {
        // The argument order must match the parameter order of handleResetPasswordScreen. The two
        // k0 states sit side by side, so swapping the password and confirmation states would still
        // compile.
        return ResetPasswordScreenKt.handleResetPasswordScreen(
                $keyboardController,
                $passwordFocusRequester,
                $focusManager,
                $resetPasswordViewModel,
                $resetPasswordArgs,
                $passwordState,
                $confirmPasswordState
        );
    }

}
