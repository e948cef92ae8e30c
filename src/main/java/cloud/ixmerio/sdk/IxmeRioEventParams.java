/*
 * Empty abstract class that declares no fields, constructors or methods.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioEventParams {}
