/*
 * Subclasses Gson's TypeToken for Any, which resolves to java.lang.Object.
 */
package cloud.ixmerio.sdk.extension

import com.google.gson.reflect.TypeToken

internal class ObjectTypeToken: TypeToken<Any>()
