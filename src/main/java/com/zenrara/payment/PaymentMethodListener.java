/*
 * Four callbacks: a result, an error message, a cancel, and an AuthenticationException.
 */
package com.zenrara.payment;

import com.zenrara.core.utilities.network.AuthenticationException;

public interface PaymentMethodListener {
    void onResult(PaymentMethodScreenResult result);
    void onError(String message);
    void onCancel();
    
    void onAuthenticationError(AuthenticationException exception);
}
