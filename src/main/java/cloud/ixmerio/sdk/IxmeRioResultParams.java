/*
 * Empty abstract class; it has no members and no behaviour.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioResultParams {}
