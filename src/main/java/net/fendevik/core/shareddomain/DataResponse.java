/*
 * Wraps one value of type T read from the JSON key data.
 */
package net.fendevik.core.shareddomain;

import com.google.gson.annotations.SerializedName;

public class DataResponse<T> {
    @SerializedName("data")
    private T data;
}
