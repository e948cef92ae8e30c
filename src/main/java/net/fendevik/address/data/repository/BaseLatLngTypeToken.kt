/*
 * Lets Gson deserialize to a nullable BaseLatLng while keeping its generic type.
 */
package net.fendevik.address.data.repository

import com.google.gson.reflect.TypeToken
import net.fendevik.huaweimaps.data.BaseLatLng

class BaseLatLngTypeToken internal constructor() : TypeToken<BaseLatLng?>()
