/*
 * Empty abstract class; it has no members and cannot be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioChatParams {}
