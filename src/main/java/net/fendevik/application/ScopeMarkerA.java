/*
 * An empty abstract class; it declares no fields or methods.
 */
package net.fendevik.application;

public abstract class ScopeMarkerA {
}
