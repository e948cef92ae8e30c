/*
 * Declares an empty final class with no fields or methods.
 */
package net.fendevik.feature.menu;

public final class MenuScreenPlaceholder {}
