package net.fendevik.feature.auth;

/**
 * A timer event that carries a period in seconds, with value-based equals, hashCode and toString
 * built from that one field.
 */
public final class StartTimer extends TimerEvent {

  public final long timerPeriodSeconds;

  public StartTimer(long timerPeriodSeconds) {
    super();
    this.timerPeriodSeconds = timerPeriodSeconds;
  }

  public String toString() {
    return "StartTimer(timerPeriodSeconds=" + this.timerPeriodSeconds + ')';
  }

  public int hashCode() {
    // Uses only the period, which keeps it consistent with equals: equal events always hash alike.
    return Long.hashCode(this.timerPeriodSeconds);
  }

  /**
   * Returns true for the same reference or for another StartTimer with the same period. Null and
   * other TimerEvent types fail the instanceof test and give false. For example, StartTimer(30)
   * equals StartTimer(30) but not StartTimer(60).
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof StartTimer) {
        StartTimer that = (StartTimer) other;
        if (this.timerPeriodSeconds == that.timerPeriodSeconds) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
