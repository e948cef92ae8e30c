package cloud.ixmerio.sdk.shorts;

/**
 * Empty abstract type with no members.
 */
public abstract class ShortformBaseHolder {}
