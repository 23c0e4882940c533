package com.obviro.naatshareef.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The error that CustomCallback hands to onCustomFailure: the server's error JSON, or a generic
 * message.
 */
class RestError(
    @SerializedName("message")
    @Expose
    var message: String? = null
) {
    @SerializedName("error")
    @Expose
    private var error: Boolean? = null

    fun setError(error: Boolean) {
        this.error = error
    }
}
