package cloud.ixmerio.sdk.network

import java.io.File

interface FileUploadService
{
    /**
     * Suspending transfer of url into file: the written file comes back as the return value.
     */
    suspend fun uploadFile(url: String, file: File?): File
}
