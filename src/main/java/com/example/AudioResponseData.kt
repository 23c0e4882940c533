package com.example

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One track. isPlaying is not sent by the server: the audio list sets it for the row that plays.
 */
class AudioResponseData {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("audiolink")
    @Expose
    var audiolink: String? = null

    @SerializedName("urllink")
    @Expose
    var urllink: String? = null

    var isPlaying: Boolean? = false
}
