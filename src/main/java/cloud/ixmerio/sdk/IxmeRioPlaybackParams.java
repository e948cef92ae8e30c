/*
 * Empty abstract class; it holds no state and no behaviour.
 */
package cloud.ixmerio.sdk;

public abstract class IxmeRioPlaybackParams {}
