/*
 * Empty abstract class with no fields, constructors or methods.
 */
package cloud.ixmerio.sdk.common.extension;

public abstract class IxmeRioViewExtensions {}
