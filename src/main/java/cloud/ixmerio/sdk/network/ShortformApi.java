/*
 * Declares three shortform lookups that each take a Continuation and return Object: a collection
 * by id with its request, entries by access_key and a raw List of eSlSids, and related entries by
 * shortsId.
 */
package cloud.ixmerio.sdk.network;

import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest;
import cloud.ixmerio.sdk.network.request.IxmeRioShortformRelatedRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ShortformApi
{
    Object getCollection(String shortsCollectionId, IxmeRioShortformCollectionRequest request, Continuation cont);
    Object getByIds(String access_key, List eSlSids, Continuation cont);
    Object getRelated(String shortsId, IxmeRioShortformRelatedRequest request, Continuation cont);
}
