package net.fendevik.feature.home;

/**
 * Marker type for home screen events. It declares no members.
 */
public interface HomeEvent {}
