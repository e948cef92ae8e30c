package net.fendevik.feature.auth;

/**
 * Immutable snapshot of a timer with active and expired flags and a remainingMillis value, all
 * fixed at construction.
 */
public final class TimerState {

  public final boolean isActive;

  public final boolean isExpired;

  public final long remainingMillis;

  public TimerState(boolean isActive, boolean isExpired, long remainingMillis) {
    this.isActive = isActive;
    this.isExpired = isExpired;
    this.remainingMillis = remainingMillis;
  }
}
