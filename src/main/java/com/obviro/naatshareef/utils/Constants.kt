/*
 * Holds process-wide values in a companion object: fixed string keys, plus mutable state such as a
 * cached audio adapter, user and audio lists, a limit of 20 and flags, which any code can read and
 * overwrite.
 */
package com.obviro.naatshareef.utils

import com.example.AudioResponseData
import com.obviro.naatshareef.network.response.publicUserResponse.PublicUserResponseCategory
import com.obviro.naatshareef.ui.audioScreen.adapter.AudioAdapter

class Constants {

    companion object {

        val NAME = "NAME"
        var CATEGORYID = "CATEGORYID"
        var CATEGORYNAME = "CATEGORYNAME"
        var responseString = ""
        var PRODUCTDESCRIPTION = "PRODUCTDESCRIPTION"
        var PRODUCT = "PRODUCT"
        var TYPEID = "TYPEID"
        var isFavioutiteChange = false
        /**
         * The adapter is held in a static field, so it stays reachable for the life of the process
         * until it is set back to null.
         */
        var audioAdapter: AudioAdapter?=null
        var publicUserList: List<PublicUserResponseCategory> = emptyList()

        var limit = 20
        var isAdShowing = true
        var audioList: List<AudioResponseData> = emptyList()
    }
}
