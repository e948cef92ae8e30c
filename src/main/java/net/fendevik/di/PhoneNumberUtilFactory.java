package net.fendevik.di;

import android.content.Context;

import dagger.internal.c;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public abstract class PhoneNumberUtilFactory implements c {
  /**
   * Context goes straight to providePhoneNumberUtil; this provider needs nothing else.
   */
  public static PhoneNumberUtil providePhoneNumberUtil(AppModule instance, Context context) {
    return (PhoneNumberUtil) dagger.internal.f.d(instance.providePhoneNumberUtil(context));
  }
}
