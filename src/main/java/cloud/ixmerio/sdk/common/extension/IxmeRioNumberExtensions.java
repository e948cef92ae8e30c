/*
 * Abstract class that declares nothing and cannot be instantiated directly.
 */
package cloud.ixmerio.sdk.common.extension;

public abstract class IxmeRioNumberExtensions {}
