package net.fendevik.feature.auth;

/**
 * An auth event that carries one isAccepted flag, with equals, hashCode and toString all based on
 * that flag alone.
 */
public final class UpdatePrivacyAcceptance extends AuthEvent {

  public final boolean isAccepted;

  public UpdatePrivacyAcceptance(boolean isAccepted) {
    this.isAccepted = isAccepted;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    // Instance of check accounts for null as well.
    if (!(that instanceof UpdatePrivacyAcceptance)) {
      return false;
    }
    // Reaching this line means the instanceof test passed, so the cast cannot fail.
    boolean typeCast = ((UpdatePrivacyAcceptance) that).isAccepted;
    return this.isAccepted == typeCast;
  }

  @Override
  public int hashCode() {
    // Hashes only isAccepted, so two equal events always share a hash code.
    return Boolean.hashCode(this.isAccepted);
  }

  @Override
  public String toString() {
    return "UpdatePrivacyAcceptance(isAccepted=" + this.isAccepted + ')';
  }
}
