/*
 * Declares a final class with no fields or methods beyond the implicit constructor.
 */
package net.fendevik.feature.home;

public final class HomeEmptyMarker {
}
