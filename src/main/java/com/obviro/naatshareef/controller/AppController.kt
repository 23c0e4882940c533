package com.obviro.naatshareef.controller

import android.app.Application

import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.NaatAudioRestClient
import com.obviro.naatshareef.utils.SharedPref

/**
 * The application: the context of every preference and toast, and the holder of the server's
 * client.
 */
class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
    }

    companion object {
        /**
         * Preference that names the server's base URL; str_base_url_txt when it is not set.
         */
        const val BASE_URL = "BASE_URL"

        private lateinit var mInstance: AppController

        /**
         * Made on first use, for the base URL set at that time.
         */
        private val client: NaatAudioRestClient by lazy {
            NaatAudioRestClient(
                SharedPref.getString(BASE_URL, mInstance.getString(R.string.str_base_url_txt)).toString()
            )
        }

        fun getInstance(): AppController {
            return mInstance
        }

        fun getClientInstance(): NaatAudioRestClient? {
            return client
        }

        fun getApexClientInstance(): NaatAudioRestClient? {
            return client
        }

        fun getnaatAudioInstance(): NaatAudioRestClient? {
            return client
        }
    }
}
