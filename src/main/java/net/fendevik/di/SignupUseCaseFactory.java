package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

import net.fendevik.signup.domain.usecase.AndroidIdProvider;

public abstract class SignupUseCaseFactory implements c {
  /**
   * Returns an AndroidIdProvider, built by the module's provideSignupUseCase from the given
   * Context.
   */
  public static AndroidIdProvider provideSignupUseCase(AppModule instance, Context context) {
    return (AndroidIdProvider) dagger.internal.f.d(instance.provideSignupUseCase(context));
  }
}
