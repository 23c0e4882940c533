/*
 * Shows the Quran-E-Majeed categories as a vertical list and opens AudioScreen for the tapped one.
 * On create it parses a cached JSON file if one exists, otherwise it calls the category API, and
 * the refresh button calls the API again. A successful response is written to that cache file, and
 * both paths end in setData, which stores the matching group in the shared type and category
 * fields that setAdapter and its click handler read.
 */
package com.obviro.naatshareef.ui.audioCategoryScreen.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.controller.AppController
import com.obviro.naatshareef.network.CustomCallback
import com.obviro.naatshareef.network.RestError
import com.obviro.naatshareef.network.response.categoryResponse.CategoryData
import com.obviro.naatshareef.network.response.categoryResponse.CategoryResponse
import com.obviro.naatshareef.ui.audioCategoryScreen.adpter.AudioCategoryAdapter
import com.obviro.naatshareef.ui.audioScreen.activities.AudioScreen
import com.obviro.naatshareef.utils.CheckInternetConnection
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.LoaderDialog
import com.obviro.naatshareef.utils.SharedPref

import java.io.File

import retrofit2.Call
import retrofit2.Response

class AudioCategoryScreen : AppCompatActivity() {

    /**
     * Categories of the last matching group found by setData; null until then, and indexed by
     * position on each click.
     */
    var category: List<CategoryData>? = null
    /**
     * typeId of that same group, sent to AudioScreen on every click; stays empty if no group
     * matches.
     */
    var type: String = ""

    var audioCategoryAdapter: AudioCategoryAdapter? = null
    var filename = ""

    var loader = LoaderDialog()
    var connection = CheckInternetConnection()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_category_screen)

        // The existence check below looks for this name under filesDir/naatShareef/.
        filename = "audioCategory.txt"

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }

        findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.str_quran_e_majeed_txt)

        findViewById<AppCompatImageView>(R.id.iv_refreshList).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_refreshList).setOnClickListener{
            getAudioCategoryServcie()
        }

        findViewById<RecyclerView>(R.id.rv_audioCategory).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        // Use the cached response if present, otherwise fetch from the server
        if (File(this.filesDir.path+ "/naatShareef/"+ filename).exists()) {
            // With the cache present no request is made on start; the text was written by Gson
            // from a CategoryResponse, so it parses back into one.
            val readData =
                SharedPref.readFile(this, filename).toString()

            setData(Gson().fromJson(readData, CategoryResponse::class.java))
        }
        else
            getAudioCategoryServcie()

    }

    private fun getAudioCategoryServcie(){
        // The loader is shown before the connectivity check, so every branch below has to hide it.
        loader.showDialog(this)

        if(connection.isConnection(this)) {

            AppController.getnaatAudioInstance()?.apiService?.getCategoryResponse()?.enqueue(object : CustomCallback<CategoryResponse?>() {
                override fun onCustomResponse(call: Call<CategoryResponse?>, response: Response<CategoryResponse?>) {
                    loader.hideDialog()

                    if (response.isSuccessful) {
                        val json = Gson().toJson(response.body())
                        SharedPref.writeFile(this@AudioCategoryScreen, json, filename)

                        setData(response.body())

                    }
                }

                // The cache and the list on screen are left unchanged; only the error message is
                // shown.
                override fun onCustomFailure(call: Call<CategoryResponse?>, t: Throwable?, errorResponse: RestError) {
                    loader.hideDialog()
                    SharedPref.message(errorResponse.message.toString())
                }

            })
        }
        else {
            loader.hideDialog()
            SharedPref.message(getString(R.string.str_please_connect_to_internet_txt))
        }

    }

    /**
     * Expects data.typecategory to be present. Later entries named exactly Quran-E-Majeed
     * overwrite earlier ones, so the last match wins; with none, the list is empty.
     */
    private fun setData(categoryResponse: CategoryResponse?){

        // Example: with groups [Naat, Quran-E-Majeed], only index 1 matches and sets type and
        // category; equals is case-sensitive, so quran-e-majeed would not match.
        for (i in categoryResponse?.data?.getTypecategory()!!.indices){

            if (categoryResponse.data?.getTypecategory()!![i].typename.equals("Quran-E-Majeed")){

                type = categoryResponse.data?.getTypecategory()!![i].typeId.toString()
                category = categoryResponse.data?.getTypecategory()!![i].categories
            }

        }

        // The adapter is still set below, with an empty list when nothing matched.
        if (category.isNullOrEmpty()){
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundAudioCategory).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundAudioCategory).visibility = View.GONE
        }
        setAdapter()
    }

    private fun setAdapter(){
        // A new adapter is built on each setData call, so a refresh replaces the rows rather than
        // adding to them.
        audioCategoryAdapter = AudioCategoryAdapter(category.orEmpty(),object : MyClickListener{
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                val intent = Intent(this@AudioCategoryScreen,AudioScreen::class.java)

                // The tapped position is looked up in category, the list the adapter was built
                // from, to get that row's id and name.
                intent.putExtras(bundleOf(Constants.TYPEID to type, Constants.CATEGORYID to category!![position].categoryid, Constants.CATEGORYNAME to category!![position].categoryname))
                startActivity(intent)
            }

        })

        findViewById<RecyclerView>(R.id.rv_audioCategory).adapter = audioCategoryAdapter
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}
