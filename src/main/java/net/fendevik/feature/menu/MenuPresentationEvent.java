/*
 * Declares MenuPresentationEvent, an empty interface with no methods.
 */
package net.fendevik.feature.menu;

public interface MenuPresentationEvent {}
