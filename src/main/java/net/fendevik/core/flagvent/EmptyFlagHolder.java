/*
 * Empty final class with no fields or methods, holding no state.
 */
package net.fendevik.core.flagvent;

public final class EmptyFlagHolder {
}
