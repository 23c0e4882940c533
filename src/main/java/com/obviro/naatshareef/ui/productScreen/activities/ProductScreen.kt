/*
 * Lists the items of one category. It reads the category id and name from the intent, parses the
 * full catalogue from Constants.responseString, and keeps the products whose categoryid equals
 * that id. The filtered list feeds a ProductAdapter, and tapping a row opens ProductDetailScreen
 * with that product as JSON plus its description. An interstitial ad is shown on entry only when
 * Constants.isAdShowing is set, and the flag is then cleared so the ad runs once. Each resume
 * resets Constants.isFavioutiteChange.
 */
package com.obviro.naatshareef.ui.productScreen.activities

import android.annotation.SuppressLint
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
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponse
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct
import com.obviro.naatshareef.ui.baseScreen.BaseActivity
import com.obviro.naatshareef.ui.productDetailScreen.activities.ProductDetailScreen
import com.obviro.naatshareef.ui.productScreen.adapter.ProductAdapter
import com.obviro.naatshareef.utils.Constants

class ProductScreen : BaseActivity() {
    var productAdapter: ProductAdapter? = null
    var categoryId = ""
    var categoryName = ""
    var productList: ArrayList<AllNaatResponseProduct> =  ArrayList()
    var responseData = AllNaatResponse()
    var productData: List<AllNaatResponseProduct> = listOf()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_screen)

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<NestedScrollView>(R.id.nested_scrollProduct).isScrollbarFadingEnabled = false

        if (Constants.isAdShowing) {
            facebookInterstitialAd()
            Constants.isAdShowing = false
        }

        val extras = intent.extras
        categoryId = extras?.getString(Constants.CATEGORYID, "").toString()
        categoryName = extras?.getString(Constants.CATEGORYNAME, "").toString()
        findViewById<AppCompatTextView>(R.id.tv_title).text = categoryName
        findViewById<RecyclerView>(R.id.rv_product).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        responseData =
            Gson().fromJson(Constants.responseString, AllNaatResponse::class.java)
        // Requires the stored response to contain data.product. If either is null, the !! throws
        // and the screen fails to open.
        productData = responseData.data?.product!!
        // Filtering is an exact string comparison, so an empty categoryId matches only products
        // whose categoryid is also empty.
        for (i in productData.indices) {
            if (productData[i].categoryid == categoryId) {
                productList.add(productData[i])
            }
        }

        // An empty result shows the no-data text. The adapter is still attached, with an empty
        // list.
        if (productList.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundProduct).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tv_noDataFoundProduct).visibility = View.GONE
        }
        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        Constants.isFavioutiteChange = false
    }

    private fun setAdapter() {
        productAdapter =
            ProductAdapter(productList, object : MyClickListener {
                override fun onItemClicked(view: View, position: Int, clickOn: String) {
                    val intent = Intent(this@ProductScreen, ProductDetailScreen::class.java)
                    // The position indexes productList, the same list the adapter was built with.
                    // The product travels as JSON, which the detail screen parses back into an
                    // AllNaatResponseProduct.
                    val product = Gson().toJson(productList[position])
                    val bundle = bundleOf(Constants.PRODUCTDESCRIPTION to productList[position].description,Constants.PRODUCT to product)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            })
        findViewById<RecyclerView>(R.id.rv_product).adapter = productAdapter
    }
}
