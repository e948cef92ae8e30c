/*
 * Abstract class with no members; only subclasses could be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioErrorParams {}
