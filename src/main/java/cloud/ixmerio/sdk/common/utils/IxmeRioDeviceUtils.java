/*
 * Empty abstract class; it declares no members and cannot be instantiated.
 */
package cloud.ixmerio.sdk.common.utils;

public abstract class IxmeRioDeviceUtils {}
