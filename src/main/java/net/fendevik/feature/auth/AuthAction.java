package net.fendevik.feature.auth;

/**
 * Empty abstract base type with no members or state.
 */
public abstract class AuthAction {
}
