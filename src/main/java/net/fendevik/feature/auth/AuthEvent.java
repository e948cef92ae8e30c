package net.fendevik.feature.auth;

/**
 * Empty abstract base for auth events; UpdatePrivacyAcceptance extends it.
 */
public abstract class AuthEvent {
}
