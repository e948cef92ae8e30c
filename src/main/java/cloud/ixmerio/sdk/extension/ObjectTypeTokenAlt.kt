/*
 * A second Gson TypeToken subclass, also capturing Any as java.lang.Object.
 */
package cloud.ixmerio.sdk.extension

import com.google.gson.reflect.TypeToken

internal class ObjectTypeTokenAlt: TypeToken<Any>()
