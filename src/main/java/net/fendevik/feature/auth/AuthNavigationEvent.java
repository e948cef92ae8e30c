package net.fendevik.feature.auth;

/**
 * Marker interface that declares no methods.
 */
public interface AuthNavigationEvent {
}
