/*
 * Empty abstract class; FlagValueWrapper stores an instance of it.
 */
package net.fendevik.core.flagvent;

public abstract class FlagValueSerializerHolder {
}
