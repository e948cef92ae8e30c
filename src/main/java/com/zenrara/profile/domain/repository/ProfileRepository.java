/*
 * Declares two asynchronous lookups, user profile and prime status, in the form Kotlin gives
 * suspend functions seen from Java: a trailing Continuation and an Object result. Each takes a
 * forceRefresh flag. The nested ProfileRepositoryDefaults holds static bridges for callers that
 * leave forceRefresh out: bit 1 of the mask substitutes false, and a non-null marker is rejected.
 */
package com.zenrara.profile.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProfileRepository {

    Object getUserProfile(boolean forceRefresh, Continuation continuation);

    Object getPrimeStatus(boolean forceRefresh, Continuation continuation);

    abstract class ProfileRepositoryDefaults {
        public static Object getPrimeStatus(
                ProfileRepository repository,
                boolean forceRefresh,
                Continuation continuation,
                int mask,
                Object defaultsMarker
        ) {
            // A non-null marker means a super call with defaults, which this bridge refuses by
            // throwing UnsupportedOperationException.
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getPrimeStatus"
                );
            }
            // mask 1 with forceRefresh true calls getPrimeStatus(false, ...); mask 0 passes true
            // through as given.
            return repository.getPrimeStatus((mask & 1) != 0 ? false : forceRefresh, continuation);
        }

        public static Object getUserProfile(
                ProfileRepository repository,
                boolean forceRefresh,
                Continuation continuation,
                int mask,
                Object defaultsMarker
        ) {
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getUserProfile"
                );
            }
            // Same rule as getPrimeStatus: bit 1 of mask swaps the passed flag for false.
            return repository.getUserProfile((mask & 1) != 0 ? false : forceRefresh, continuation);
        }
    }
}
