/*
 * Uses a content provider's creation callback to save the application context into
 * IxmeRioCommon.atomicContext and hand the context to StethoSupport's installer. Every data
 * operation (query, insert, update, delete, getType) throws UnsupportedOperationException, so the
 * provider serves no data.
 */
package cloud.ixmerio.sdk.exoplayer.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.exoplayer.utils.StethoSupport

@Keep
class IxmeRioStethoModuleProvider: ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun onCreate(): Boolean {
        // compareAndSet keeps any context already stored, and only fills the slot when it is
        // empty.
        IxmeRioCommon.atomicContext.compareAndSet(null, context?.applicationContext)
        // With a null context, install is skipped and onCreate still reports success.
        StethoSupport.installer.install(context ?: return true);
        return true

    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        throw UnsupportedOperationException()
    }
}
