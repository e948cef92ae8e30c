package net.fendevik.feature.auth;

/**
 * Immutable flag holder; it uses identity equality because equals is not overridden.
 */
public final class SubmitState {

  public final boolean isSubmitting;

  public SubmitState(boolean isSubmitting) {
    this.isSubmitting = isSubmitting;
  }
}
