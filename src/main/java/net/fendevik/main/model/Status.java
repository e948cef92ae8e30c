/*
 * Gson fills status from the status key; absent means null.
 */
package net.fendevik.main.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("status")
    private Boolean status;
}
