/*
 * Empty interface with no members, so it places no requirements on implementers.
 */
package net.fendevik.core.flagvent;

public interface FlagItemMarker {
}
