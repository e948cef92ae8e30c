/*
 * Abstract class with no fields or methods; it cannot be instantiated directly.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioNotificationParams {}
