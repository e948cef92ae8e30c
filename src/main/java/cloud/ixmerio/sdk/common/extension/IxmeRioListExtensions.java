/*
 * Empty abstract class; it holds no state and no behaviour.
 */
package cloud.ixmerio.sdk.common.extension;

public abstract class IxmeRioListExtensions {}
