/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioProductParams {}
