/*
 * Declares an empty interface; implementing it requires no methods.
 */
package cloud.ixmerio.sdk.shorts;

public interface ShortformCallback {
}
