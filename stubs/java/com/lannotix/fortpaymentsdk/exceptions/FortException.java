// Stand-in for the payment gateway SDK's exception (not served).
package com.lannotix.fortpaymentsdk.exceptions;

public class FortException extends Exception {
    public FortException(String message) {
        super(message);
    }
}
