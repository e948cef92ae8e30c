package net.fendevik.feature.auth;

/**
 * Immutable pair of a flag for whether a resend is allowed and a remaining seconds count.
 * AuthStateCollector maps these values to TimerState.
 */
public final class ResendTimerState {

    public final boolean canResend;

    public final long remainingSeconds;

    public ResendTimerState(boolean canResend, long remainingSeconds) {
        this.canResend = canResend;
        this.remainingSeconds = remainingSeconds;
    }
}
