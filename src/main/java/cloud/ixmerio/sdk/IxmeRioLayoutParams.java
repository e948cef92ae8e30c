/*
 * Empty abstract class; it declares no members and cannot be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioLayoutParams {}
