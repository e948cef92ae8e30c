/*
 * Returns an AndroidIdProvider built by AppModule.provideSignupUseCase from the given Context;
 * checkNotNullFromProvides turns null into a NullPointerException.
 */
package net.fendevik.di;

import android.content.Context;

import dagger.internal.Factory;

import net.fendevik.signup.domain.usecase.AndroidIdProvider;

public abstract class SignupUseCaseFactory implements Factory {
  public static AndroidIdProvider provideSignupUseCase(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSignupUseCase(context));
  }
}
