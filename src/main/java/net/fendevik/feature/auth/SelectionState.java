package net.fendevik.feature.auth;

/**
 * Immutable holder for one selection flag that is set in the constructor.
 */
public final class SelectionState {

  public final boolean isSelected;

  public SelectionState(boolean isSelected) {
    this.isSelected = isSelected;
  }
}
