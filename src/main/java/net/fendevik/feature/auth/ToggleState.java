package net.fendevik.feature.auth;

/**
 * Immutable holder for one enabled flag that is set in the constructor.
 */
public final class ToggleState {

  public final boolean enabled;

  public ToggleState(boolean enabled) {
    this.enabled = enabled;
  }
}
