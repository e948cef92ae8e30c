/*
 * Empty abstract class that declares no members and cannot be instantiated.
 */
package cloud.ixmerio.sdk.common.extension;

public abstract class IxmeRioContextExtensions {}
