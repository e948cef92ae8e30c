/*
 * Declares an upload of a file to a URL that takes a Kotlin Continuation and returns Object.
 */
package cloud.ixmerio.sdk.network;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileUploadService
{
    Object uploadFile(String url, File file, Continuation cont);
}
