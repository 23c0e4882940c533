/*
 * Shows one item's description text in a scrollable view, with controls to change its text size
 * and to mark the item as a favourite. The item arrives in the intent as JSON, and its description
 * arrives as a separate string. Favourites are kept as one JSON-serialized FaviourtClass under a
 * SharedPref key. onCreate reads that value to set the item's starting favourite state, and each
 * tap on the favourite icon edits the in-memory list and writes the whole object back.
 * Constants.isFavioutiteChange is set when an item is removed.
 */
package com.obviro.naatshareef.ui.productDetailScreen.activities

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.ui.faviouriteScreen.model.FaviourtClass
import com.obviro.naatshareef.utils.Constants
import com.obviro.naatshareef.utils.SharedPref

class ProductDetailScreen : AppCompatActivity() {
    var productDetail = ""
    var productJson = ""
    /**
     * Starts empty and is replaced in onCreate by the stored favourites when any exist. Taps add
     * to or remove from this same object.
     */
    var faviouriteData = FaviourtClass()
    var product = AllNaatResponseProduct()
    var position = -1

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail_screen)
        // This is local to onCreate, but both size buttons capture it, so they share one running
        // value that starts at 18.
        var textSize = 18

        val extras = intent.extras
        productDetail = extras?.getString(Constants.PRODUCTDESCRIPTION, "").toString()
        productJson = extras?.getString(Constants.PRODUCT, "").toString()
        product = Gson().fromJson(
            productJson,
            AllNaatResponseProduct::class.java
        )

        findViewById<NestedScrollView>(R.id.nested_scrollProductDetail).isScrollbarFadingEnabled =
            false

        findViewById<AppCompatTextView>(R.id.tv_productDetail).text = productDetail
        findViewById<AppCompatImageView>(R.id.iv_backArrow).setOnClickListener {
            finish()
        }

        // Stored favourites are used only when the value is neither empty nor the text "null";
        // otherwise the list stays empty.
        if (SharedPref.getString(SharedPref.faviouriteProductList, "") != "" && SharedPref.getString(
                SharedPref.faviouriteProductList,
                ""
            ) != "null" && SharedPref.getString(SharedPref.faviouriteProductList, "") != null
        ) {
            faviouriteData = Gson().fromJson(
                SharedPref.getString(SharedPref.faviouriteProductList, ""),
                FaviourtClass::class.java
            )
            // Marks the item as a favourite when any stored entry has the same pid. That turns on
            // the check icon below.
            for (i in 0 until faviouriteData.list.size) {
                if (faviouriteData.list[i].pid == product.pid) {
                    product.isFaviourt = true
                }
            }
        }

        if (product.isFaviourt) {
            findViewById<AppCompatImageView>(R.id.iv_faviourite).setImageResource(R.drawable.check)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_faviourite).setImageResource(R.drawable.uncheck)
        }

        findViewById<AppCompatImageView>(R.id.iv_zoomin).setOnClickListener {
            // This control shrinks the text by one step per tap and stops at 14. The other control
            // grows it with no upper limit.
            if (textSize > 14) {
                textSize--
                findViewById<AppCompatTextView>(R.id.tv_productDetail).setTextSize(textSize.toFloat())
            }
        }

        findViewById<AppCompatImageView>(R.id.iv_zoomout).setOnClickListener {
            textSize++
            findViewById<AppCompatTextView>(R.id.tv_productDetail).setTextSize(textSize.toFloat())
        }

        findViewById<AppCompatImageView>(R.id.iv_faviourite).setOnClickListener {
            if (product.isFaviourt) {
                // Only the first entry with a matching pid is removed. The break is needed because
                // the loop range was fixed at the old size and would otherwise index past the
                // shortened list.
                for (i in 0 until faviouriteData.list.size) {
                    if (faviouriteData.list[i].pid == product.pid) {
                        faviouriteData.list.removeAt(i)
                        Constants.isFavioutiteChange = true
                        break
                    }
                }
                findViewById<AppCompatImageView>(R.id.iv_faviourite).setImageResource(R.drawable.uncheck)
                product.isFaviourt = false
                val json = Gson().toJson(faviouriteData)
                SharedPref.setString(SharedPref.faviouriteProductList, json)
            } else {
                Constants.isFavioutiteChange = false
                faviouriteData.list.add(product)
                findViewById<AppCompatImageView>(R.id.iv_faviourite).setImageResource(R.drawable.check)
                product.isFaviourt = true
                val json = Gson().toJson(faviouriteData)
                SharedPref.setString(SharedPref.faviouriteProductList, json)
            }
        }
    }
}
