/*
 * Empty abstract class that declares no fields or methods at all.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioAuthParams {}
