/*
 * Holds one product record as Gson maps it from the server JSON, each SerializedName naming the
 * key for its field. Every server field is a nullable String, so ids and counts arrive as text and
 * stay null when the key is absent.
 */
package com.obviro.naatshareef.network.response.allNaatResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllNaatResponseProduct {
    @SerializedName("audiolink")
    @Expose
    var audiolink: String? = null

    @SerializedName("categoryid")
    @Expose
    var categoryid: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("imagelink")
    @Expose
    var imagelink: String? = null

    @SerializedName("pid")
    @Expose
    var pid: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * Kept as text, so a caller wanting a number must parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("totaldownload")
    @Expose
    var totaldownload: String? = null

    @SerializedName("totalview")
    @Expose
    var totalview: String? = null

    @SerializedName("typeId")
    @Expose
    var typeId: String? = null

    @SerializedName("urllink")
    @Expose
    var urllink: String? = null

    @SerializedName("videolink")
    @Expose
    var videolink: String? = null

    /**
     * Set by the detail screen when the product is among the saved favourites; not sent by the
     * server.
     */
    var isFaviourt: Boolean = false
}
