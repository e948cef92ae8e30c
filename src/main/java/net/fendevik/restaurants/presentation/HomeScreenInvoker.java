/*
 * Captures eight values from the home screen and, when invoked with one argument, casts that
 * argument to u and forwards it with all captured values to
 * HomeScreenKt$HomeScreen$5$2.populateHomeList, returning that call's result. Every field is final
 * and set once in the constructor, so each invocation sees the same captured objects.
 */
package net.fendevik.restaurants.presentation;

import android.content.Context;

import androidx.compose.foundation.lazy.u;
import androidx.compose.runtime.i1;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function1;

import net.fendevik.core.HomeActivity;

public final class HomeScreenInvoker implements Function1 {

    public final i1 listState;
    public final HomeViewModel viewModel;
    public final HomeActivity activity;
    public final i1 state;
    public final h navigator;
    public final Context context;
    public final Function1 onEvent;
    public final i1 stateHolder;

    /**
     * Arguments are stored exactly as given, with no null checks, in the same order they are later
     * passed on.
     */
    public HomeScreenInvoker(i1 listState, HomeViewModel viewModel,
                             HomeActivity activity, i1 state,
                             h navigator, Context context,
                             Function1 onEvent, i1 stateHolder) {
        this.listState = listState;
        this.viewModel = viewModel;
        this.activity = activity;
        this.state = state;
        this.navigator = navigator;
        this.context = context;
        this.onEvent = onEvent;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument order must match populateHomeList's parameters, with the invocation
        // argument last; anything that is not a u makes the cast throw ClassCastException.
        return HomeScreenKt$HomeScreen$5$2.populateHomeList(listState, viewModel, activity, state, navigator, context,
                onEvent, stateHolder, (u) o);
    }

}
