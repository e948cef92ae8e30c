/*
 * Callback with two outcomes: success, or failure carrying an AuthenticationException.
 */
package com.zenrara.contactUs;

import com.zenrara.core.utilities.network.AuthenticationException;

public interface ContactUsCallback {
  void onSuccess();
  void onAuthFailure(AuthenticationException error);
}
