/*
 * Lists naat categories taken from the cached all-naat JSON response. The shared
 * Constants.responseString is used if it is already filled; otherwise it is loaded from the saved
 * response file, if that file exists. The JSON is then parsed with Gson and its category list is
 * shown through CategoryAdapter. Tapping a row opens ProductScreen with that category's id and
 * name as extras.
 */
package com.obviro.naatshareef.ui.categoryScreen.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponse
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseCategory
import com.obviro.naatshareef.ui.categoryScreen.adapter.CategoryAdapter
import com.obviro.naatshareef.ui.productScreen.activities.ProductScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import java.io.File

class CategoryScreen : AppCompatActivity() {
    var categoryAdapter: CategoryAdapter?= null
    var categoryList:List<AllNaatResponseCategory> = listOf()
    var responseData: AllNaatResponse=AllNaatResponse()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_screen)
        findViewById<RecyclerView>(R.id.rv_category).layoutManager= LinearLayoutManager(
            this@CategoryScreen, LinearLayoutManager.VERTICAL, false)
        // The literal text "null" is treated the same as empty, so a value produced by toString on
        // null also triggers the file read.
        if (Constants.responseString == "" || Constants.responseString == "null") {
            // The existence check uses the full path under filesDir/naatShareef, while readFile is
            // given only the file name, so the two must refer to the same file.
            val file =
                (filesDir.path
                        + "/" + "naatShareef" + "/" + "naatResponse" + ".txt")

            if (File(file).exists()) {
                // Storing the text in Constants means later opens of this screen skip the file
                // read.
                Constants.responseString = SharedPref.readFile(this@CategoryScreen, "naatResponse.txt").toString()
            }
        }
        // With nothing held or saved, the text is empty and parses to null: the list stays empty.
        responseData= Gson().fromJson(Constants.responseString,AllNaatResponse::class.java) ?: AllNaatResponse()
        // A missing data object or category field leaves the list empty rather than null.
        categoryList= responseData.data?.category.orEmpty()
        setAdapter()
    }

    private fun setAdapter() {
        // The adapter and the click handler share categoryList, so a row position indexes the same
        // item in both.
        categoryAdapter= CategoryAdapter(categoryList,object :MyClickListener{
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                val intent = Intent(this@CategoryScreen,ProductScreen::class.java)
                intent.putExtras(
                    bundleOf(
                        Constants.CATEGORYID to categoryList[position].categoryid,Constants.CATEGORYNAME to categoryList[position].categoryname
                    )
                )
                intent.also {
                    startActivity(it)
                }
            }

        })
        findViewById<RecyclerView>(R.id.rv_category).adapter=categoryAdapter
    }

}
