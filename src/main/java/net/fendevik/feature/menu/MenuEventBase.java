package net.fendevik.feature.menu;

/**
 * Base class; declares no members.
 */
public abstract class MenuEventBase {
}
