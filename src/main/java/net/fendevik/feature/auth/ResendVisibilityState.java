package net.fendevik.feature.auth;

/**
 * Immutable holder for one resend visibility flag that is set in the constructor.
 */
public final class ResendVisibilityState {

  public final boolean isResendVisible;

  public ResendVisibilityState(boolean isResendVisible) {
    this.isResendVisible = isResendVisible;
  }
}
