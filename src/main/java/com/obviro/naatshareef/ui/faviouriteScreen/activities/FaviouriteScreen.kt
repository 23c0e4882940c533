/*
 * Shows the saved favourite products in a vertical list, with a "no data" label when there are
 * none. The favourites are stored as a Gson JSON string in SharedPref under faviouriteProductList.
 * onCreate parses the stored FaviourtClass and gives its list to FaviouriteAdapter, and the
 * adapter's click tags drive everything after that. "itemView" opens ProductDetailScreen with the
 * product serialized as JSON. "unFavourite" removes the product from the stored list, refreshes
 * the adapter and writes the JSON back. sendPosition remembers the last opened row, so onResume
 * can drop that row when Constants.isFavioutiteChange is set.
 */
package com.obviro.naatshareef.ui.faviouriteScreen.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.ui.baseScreen.BaseActivity
import com.obviro.naatshareef.ui.faviouriteScreen.adapter.FaviouriteAdapter
import com.obviro.naatshareef.ui.faviouriteScreen.model.FaviourtClass
import com.obviro.naatshareef.ui.productDetailScreen.activities.ProductDetailScreen
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref
import java.util.ArrayList

class FaviouriteScreen : BaseActivity() {
    /**
     * The list the adapter displays. After an unfavourite it points at the freshly parsed list,
     * not the one loaded in onCreate.
     */
    private var faviourtList: List<AllNaatResponseProduct> = emptyList()
    private var faviouriteAdapter: FaviouriteAdapter? = null
    /**
     * Row index of the last product opened. -1 means none, and onResume only removes a row when
     * this is 0 or more.
     */
    var sendPosition = -1
    /**
     * Stays an empty FaviourtClass until onCreate finds stored JSON to parse.
     */
    private var faviouriteData = FaviourtClass()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faviourite_screen)
        findViewById<NestedScrollView>(R.id.nested_scrollFaviourite).isScrollbarFadingEnabled = false
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        nativeBannerAdd()
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            getString(R.string.str_faviourite_txt)
        findViewById<RecyclerView>(R.id.rv_faviourite).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The stored JSON is parsed only when the string is neither empty nor the literal text
        // "null". Otherwise the empty-state label is shown and no adapter is attached.
        if (SharedPref.getString(SharedPref.faviouriteProductList,"") != "" &&
            SharedPref.getString(SharedPref.faviouriteProductList,"") != "null" &&
            SharedPref.getString(SharedPref.faviouriteProductList,"") != null
        ) {
            faviouriteData = Gson().fromJson(SharedPref.getString(SharedPref.faviouriteProductList,""), FaviourtClass::class.java)
            faviourtList = faviouriteData.list
            if (faviourtList.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                    View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                    View.GONE
            }
            // The adapter is created whenever stored JSON exists, even if the parsed list is
            // empty.
            setAdapter()
        } else {
            findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                View.VISIBLE
        }
    }

    private fun setAdapter() {
        faviouriteAdapter = FaviouriteAdapter(faviourtList, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                if (clickOn == "itemView") {
                    sendPosition = position
                    val intent = Intent(
                        this@FaviouriteScreen,
                        ProductDetailScreen::class.java
                    )
                    // The whole product goes through Gson as a JSON string under
                    // Constants.PRODUCT. Its description is also passed on its own under
                    // Constants.PRODUCTDESCRIPTION.
                    val product = Gson().toJson(faviourtList[position])
                    intent.putExtras(
                        bundleOf(
                            Constants.PRODUCTDESCRIPTION to faviourtList[position].description,
                            Constants.PRODUCT to product
                        )
                    )
                    startActivity(intent)

                } else if (clickOn == "unFavourite") {
                    // read the stored favourites list
                    if (SharedPref.getString(SharedPref.faviouriteProductList,"") != "" &&
                        SharedPref.getString(SharedPref.faviouriteProductList,"") != "null" &&
                        SharedPref.getString(SharedPref.faviouriteProductList,"") != null
                    ) {
                        // The list is parsed again from storage instead of editing faviourtList.
                        // This way the removal works on what is persisted, and the result is
                        // written straight back.
                        val faviouriteDataUnFav = Gson().fromJson(
                            SharedPref.getString(SharedPref.faviouriteProductList,""),
                            FaviourtClass::class.java
                        )
                        // Matches by pid and removes only the first match. For example, with
                        // stored pids [7, 12, 30] and a clicked row whose pid is 12, index 1 is
                        // removed and the loop stops, leaving [7, 30].
                        for (i in 0 until faviouriteDataUnFav.list.size) {
                            if (faviouriteDataUnFav.list[i].pid == faviourtList[position].pid) {
                                faviouriteDataUnFav.list.removeAt(i)
                                break
                            }
                        }
                        // The adapter gets the same list object that is serialized below, so the
                        // screen and the stored data match.
                        faviourtList = faviouriteDataUnFav.list
                        faviouriteAdapter?.setList(faviourtList)
                        if (faviourtList.isEmpty()) {
                            findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                                View.GONE
                        }
                        // Saving last keeps the stored JSON in step with the screen. Removing one
                        // of three favourites stores a two-item list.
                        val json = Gson().toJson(faviouriteDataUnFav)
                        SharedPref.setString(
                            SharedPref.faviouriteProductList,
                            json
                        )
                    }
                }

            }

        })
        findViewById<RecyclerView>(R.id.rv_faviourite).adapter =
            faviouriteAdapter
    }

    /**
     * The flag is cleared before acting, so each raised flag removes at most one row. The row at
     * sendPosition is removed and all rows are refreshed.
     */
    override fun onResume() {
        super.onResume()
        if (Constants.isFavioutiteChange) {
            Constants.isFavioutiteChange = false
            if (sendPosition > -1) {
                // removed in place so the adapter, which shares this list, sees the change
                val list = faviourtList as ArrayList<AllNaatResponseProduct>
                list.removeAt(sendPosition)
                faviourtList = list
                if (faviourtList.isEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tv_nodataFoundFaviourite).visibility =
                        View.VISIBLE
                }
                faviouriteAdapter?.notifyDataSetChanged()
            }
        }
    }
}
