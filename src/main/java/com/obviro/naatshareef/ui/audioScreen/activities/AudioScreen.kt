/*
 * Shows the audio tracks of one category. It takes the type id, category id and name from the
 * launching intent, then loads the track list from a per-category cache file if one exists, or
 * else from the network, and stores it reversed in Constants.audioList. setData builds one jcList
 * slot per row, seeds the jcplayer playlist and installs the adapter, whose row taps play that
 * row's slot. The refresh icon always refetches and rewrites the cache.
 */
package com.obviro.naatshareef.ui.audioScreen.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.AudioResponse
import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.ui.audioScreen.adapter.AudioAdapter
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog
import com.obviro.naatshareef.utils.SharedPref
import com.obviro.naatshareef.utils.jcplayer.model.JcAudio

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_audio_screen.*

import retrofit2.Call
import retrofit2.Response

class AudioScreen : AppCompatActivity() {
    private var fileName: String = ""
    var loader: LoaderDialog = LoaderDialog()
    var connection = CheckInternetConnection()
    /**
     * Holds one slot per row of Constants.audioList, so a row position indexes it directly.
     */
    var jcList: ArrayList<JcAudio?> = ArrayList<JcAudio?>()
    var typeId: String=""
    var categoryId: String=""
    var categoryName: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_screen)
        val extras: Bundle? = intent.extras
        // With no extras at all, the safe call yields null and toString turns it into the text
        // "null". A bundle that only lacks the key yields the "" default instead.
        typeId = extras?.getString(Constants.TYPEID, "").toString()
        categoryId  = extras?.getString(Constants.CATEGORYID, "").toString()
        categoryName =extras?.getString(Constants.CATEGORYNAME, "").toString()
        // For example, typeId "2" and categoryId "7" give "audioSongResponse_2_7.txt", so each
        // type and category pair has its own cache.
        fileName ="audioSongResponse"+ "_$typeId" + "_" + categoryId + ".txt"
        iv_back.setOnClickListener {
            finish()
            if (jcplayer!!.isPlaying){
                jcplayer!!.pause()
            }


        }
        iv_refreshList.visibility=View.VISIBLE
        iv_refreshList.setOnClickListener {
            getaudioListService()
        }
        rv_audio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tv_title.text=categoryName
        // When the cache file exists, no network call is made; the list changes only after the
        // refresh icon is tapped.
        if (File(filesDir.path + "/naatShareef/" + fileName).exists()) {
            val readFile = SharedPref.readFile(
                this,
                fileName
            ).toString()
            val audioSongResponse: AudioResponse? =
                Gson().fromJson(readFile, AudioResponse::class.java)
            // A null parse result or null data becomes an empty list. Reversing puts the last
            // received item in the first row.
            Constants.audioList = audioSongResponse?.data.orEmpty().reversed()
            setData()
        } else {
            getaudioListService()
        }

    }


    private fun getaudioListService() {
        // The loader is shown before the connectivity check, so each branch below has to hide it.
        loader.showDialog(this@AudioScreen)
        if (connection.isConnection(this@AudioScreen)) {
            val call = AppController.getnaatAudioInstance()?.apiService?.getAudioData(
                typeId,
                categoryId,
                "",
                "",
            )
            call?.enqueue(object : CustomCallback<AudioResponse>() {
                override fun onCustomResponse(
                    call: Call<AudioResponse>,
                    response: Response<AudioResponse>
                ) {
                    loader.hideDialog()
                    // An unsuccessful response only closes the loader, leaving the cache and the
                    // shown list as they were.
                    if (response.isSuccessful) {
                        Constants.audioList = response.body()?.data.orEmpty().reversed()
                        // The whole response body is serialized back to JSON and saved under
                        // fileName, which onCreate reads on later visits.
                        val jsons: String = Gson().toJson(response.body())
                        SharedPref.writeFile(this@AudioScreen, jsons, fileName)
                        setData()
                    }
                }

                override fun onCustomFailure(
                    call: Call<AudioResponse>,
                    t: Throwable?,
                    errorResponse: RestError
                ) {
                    loader.hideDialog()


                    SharedPref.message(errorResponse.message.toString())
                }
            })
        } else {
            loader.hideDialog()
            SharedPref.message(getString(R.string.str_please_connect_to_internet_txt))
        }

    }


    private fun setData() {
        // An empty list shows the no-data text but still installs an adapter, which then has no
        // rows.
        if (Constants.audioList.isEmpty()) {
            tv_nodataFoundAudio.visibility=View.VISIBLE

        }else{
            tv_nodataFoundAudio.visibility=View.GONE

            jcList.clear()
            for (i in 0 until Constants.audioList.size) {
                // audiolink is preferred and urllink is the fallback. Empty values and the literal
                // text "null" count as absent. Entries with neither link get no playlist item, and
                // a null in jcList so that its indexes stay those of the rows.
                if (Constants.audioList.get(i).audiolink != "" && Constants.audioList.get(i).audiolink!="null") {
                    jcList.add(
                        JcAudio.createFromURL(
                            Constants.audioList.get(i).title.toString(),
                            Constants.audioList.get(i).audiolink.toString()
                        )
                    )
                }else if (Constants.audioList.get(i).urllink != ""&& Constants.audioList.get(i).urllink!="null") {
                    jcList.add(
                        JcAudio.createFromURL(
                            Constants.audioList.get(i).title.toString(),
                            Constants.audioList.get(i).urllink.toString()
                        )

                    )
                } else jcList.add(null)
            }
            // The player gets only the non-null entries, so its playlist positions can differ from
            // row positions. For that reason the click handler passes the JcAudio object rather
            // than an index.
            jcplayer.initPlaylist(jcList.filterNotNull())
        }
        setAdapter()
    }




    private fun setAdapter() {
        // The adapter is kept in Constants until this activity is destroyed.
        Constants.audioAdapter = AudioAdapter(Constants.audioList, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn:String) {
                // A row without a link has a null slot, so tapping it only reveals the player and
                // starts nothing.
                jcList.get(position)?.let { jcplayer.playAudio(it) }
                jcplayer.visibility=View.VISIBLE
            }
        })
        rv_audio.adapter = Constants.audioAdapter

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared reference releases the adapter, whose click listener refers to this
        // activity.
        Constants.audioAdapter = null
    }

    /**
     * Back navigation also runs the back icon's handler, which pauses playback.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        iv_back.performClick()
    }
    }
