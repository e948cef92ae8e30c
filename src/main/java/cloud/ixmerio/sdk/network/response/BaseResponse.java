/*
 * Abstract base with no fields; its constructor only calls Object's.
 */
package cloud.ixmerio.sdk.network.response;

public abstract class BaseResponse
{
    public BaseResponse() {
        super();
    }
}
