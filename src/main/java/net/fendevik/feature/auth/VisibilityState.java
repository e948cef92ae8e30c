package net.fendevik.feature.auth;

/**
 * Immutable holder for one visibility flag that is set in the constructor.
 */
public final class VisibilityState {

  public final boolean visible;

  public VisibilityState(boolean visible) {
    this.visible = visible;
  }
}
