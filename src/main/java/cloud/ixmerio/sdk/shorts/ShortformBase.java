/*
 * Declares an empty abstract class with no fields or methods.
 */
package cloud.ixmerio.sdk.shorts;

public abstract class ShortformBase {}
