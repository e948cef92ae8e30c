/*
 * Empty abstract base class with no members, extended by FlagValueWrapper.
 */
package net.fendevik.core.flagvent;

public abstract class FlagValueBase {
}
