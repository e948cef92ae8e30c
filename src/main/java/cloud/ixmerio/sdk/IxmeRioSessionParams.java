/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioSessionParams {}
