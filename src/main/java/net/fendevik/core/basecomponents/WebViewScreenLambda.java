/*
 * Single-argument function object that captures the activity, URL, state, navigator and
 * WebViewViewModel. When invoked with a Context, it returns the result of
 * WebViewScreenKt.createWebView built from them.
 */
package net.fendevik.core.basecomponents;

import android.content.Context;

import androidx.compose.runtime.k0;

import kotlin.jvm.functions.l;

import net.fendevik.core.HomeActivity;
import net.fendevik.core.baseviewmodels.WebViewViewModel;

public final class WebViewScreenLambda implements l {
   public final HomeActivity activity;
   public final String url;
   public final k0 state;
   public final com.ramcosta.composedestinations.navigation.h navigator;
   public final WebViewViewModel viewModel;

   public WebViewScreenLambda(HomeActivity activity, String url, k0 state, com.ramcosta.composedestinations.navigation.h navigator, WebViewViewModel viewModel) {
      this.activity = activity;
      this.url = url;
      this.state = state;
      this.navigator = navigator;
      this.viewModel = viewModel;
   }

   /**
    * The argument must be a Context or the cast throws ClassCastException; every other input comes
    * from the captured fields.
    */
   @Override
   public final Object invoke(Object context) {
      return WebViewScreenKt.createWebView(this.activity, this.url, this.state, this.navigator, this.viewModel, (Context) context);
   }
}
