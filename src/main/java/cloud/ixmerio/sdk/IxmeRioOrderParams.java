/*
 * Empty abstract class that declares nothing and cannot be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioOrderParams {}
