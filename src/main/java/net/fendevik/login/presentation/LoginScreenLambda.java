/*
 * Keeps nine values and, on invoke, calls PasswordScreenKt.PasswordContent with them followed by
 * its single argument, returning that call's result.
 */
package net.fendevik.login.presentation;

import androidx.compose.runtime.i1;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.Z0;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function1;

import net.fendevik.core.HomeActivity;

/**
 * The captured fields are final, so every invoke passes the same nine objects.
 */
public final class LoginScreenLambda implements Function1 {
    public final HomeActivity activity;
    public final FocusRequester focusRequester;
    public final LoginViewModel viewModel;
    public final Z0 platformController;
    public final androidx.compose.ui.focus.l focusController;
    public final i1 state;
    /**
     * firstText and secondText are both Strings and sit apart in the argument list, so swapping
     * them in the constructor would compile yet reach PasswordContent in the wrong slots.
     */
    public final String firstText;
    public final h navigator;
    public final String secondText;

    public LoginScreenLambda(HomeActivity activity, FocusRequester focusRequester, LoginViewModel viewModel, Z0 platformController, androidx.compose.ui.focus.l focusController, i1 state, String firstText, h navigator, String secondText) {
        this.activity = activity;
        this.focusRequester = focusRequester;
        this.viewModel = viewModel;
        this.platformController = platformController;
        this.focusController = focusController;
        this.state = state;
        this.firstText = firstText;
        this.navigator = navigator;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to androidx.compose.foundation.lazy.u; any other type throws
        // ClassCastException before PasswordContent runs.
        return PasswordScreenKt.PasswordContent(this.activity, this.focusRequester, this.viewModel, this.platformController, this.focusController, this.state, this.firstText, this.navigator, this.secondText, (androidx.compose.foundation.lazy.u) obj);
    }
}
