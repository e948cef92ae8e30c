package com.zenrara.payment.data.remote;

public abstract class RemoteApiConfig {

    /**
     * Always returns 2; every caller reading the version sees this value.
     */
    public static final int getApiVersion() {
        return 2;
    }

    /** The platform the payment configurations are asked for: this app runs on Android. */
    public static final String platformName() {
        return "android";
    }
}
