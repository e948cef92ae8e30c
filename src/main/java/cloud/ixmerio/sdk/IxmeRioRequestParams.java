/*
 * Abstract class that declares no fields or methods.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioRequestParams {}
