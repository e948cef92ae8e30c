/*
 * Two-state type: Online and Offline each have a private constructor and a single shared instance,
 * created when that class initializes.
 */
package com.zenrara.connectivityStatus.presentation.data;

public interface ConnectivityStatus {
    final class Online implements ConnectivityStatus {
        private Online() {
        }

        public static final Online instance = new Online();
    }

    final class Offline implements ConnectivityStatus {
        private Offline() {
        }

        public static final Offline instance = new Offline();
    }
}
