/*
 * Empty abstract class; it holds no state and cannot be instantiated.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioUserParams {}
