/*
 * Gson model of an audio answer: its tracks under data.
 */
package com.example

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AudioResponse {
    @SerializedName("data")
    @Expose
    var data: List<AudioResponseData>? = null
}
