/*
 * Gson factory that supplies StringNullToEmptyAdapter only for String. Returning null lets Gson
 * use its default adapters for every other type.
 */
package cloud.ixmerio.sdk.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class StringNullToEmptyAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson?, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) return null
        return StringNullToEmptyAdapter() as TypeAdapter<T>
    }
}
