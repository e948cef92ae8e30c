/*
 * Abstract class with no fields or methods; only subclasses could be instantiated.
 */
package cloud.ixmerio.sdk.common.extension;

public abstract class IxmeRioDateExtensions {}
