/*
 * Empty abstract class with no fields or methods, holding no state.
 */
package net.fendevik.core.flagvent;

public abstract class FlagValueMarker {
}
