package cloud.ixmerio.sdk;

/**
 * noop fits wherever a no-argument void method reference is expected.
 */
public abstract class IxmeRioNoOps {

    /** Does nothing. */
    public static void noop() { /* no-action */ }
}
