package net.fendevik.feature.auth;

/**
 * Immutable holder for one confirmation flag that is set in the constructor.
 */
public final class ConfirmationState {

    public final boolean isConfirmed;

    public ConfirmationState(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }
}
