/*
 * Declares a fetch by URL and method string that takes a Continuation.
 */
package cloud.ixmerio.sdk.network;

import kotlin.coroutines.Continuation;

public interface ResponseFetcher
{
    Object fetch(String url, String method, Continuation cont);
}
