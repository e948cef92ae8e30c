/*
 * Empty marker interface that gives home events one common type.
 */
package net.fendevik.feature.home;

public interface HomeEvent {}
