/*
 * Lets the user filter a fixed list of products by description and open one in
 * ProductDetailScreen. onCreate parses the JSON in Constants.responseString into AllNaatResponse.
 * It keeps the full list in productList and the shown subset in productListSearch, then attaches
 * SearchAdapter after a 300 ms delay. Each keystroke rebuilds productListSearch and passes it to
 * the adapter, and the tap handler reads from that same list, so positions line up only while both
 * refer to the same list.
 */
package com.obviro.naatshareef.ui.searchScreen.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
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
import com.obviro.naatshareef.ui.searchScreen.adapter.SearchAdapter
import com.obviro.naatshareef.utils.Constants

import java.util.Locale

class SearchScreen : BaseActivity() {
    private var searchAdapter: SearchAdapter? = null
    /**
     * Starts as an empty response and is replaced by the parsed data in onCreate before either
     * list is read.
     */
    private var responseData = AllNaatResponse()
    private var productList = listOf<AllNaatResponseProduct>()
    private var productListSearch = listOf<AllNaatResponseProduct>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_screen)

        //-------------------------------- Initialise Recycler View -------------------//
        findViewById<RecyclerView>(R.id.rv_search).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<NestedScrollView>(R.id.nested_scrollSearch).isScrollbarFadingEnabled = false
        //-------------------------------------- On Click -----------------------------//
        findViewById<AppCompatImageView>(R.id.iv_backSearch).setOnClickListener {
            finish()
        }

        //-------------------------- Go To WhatsApp ------------------------------------//
        findViewById<AppCompatImageView>(R.id.iv_gotoWhatsappSearch).setOnClickListener {
            sendWhatsApp()
        }

        //-------------------------------- Add Banner Add ------------------------------//
        nativeBannerAdd()

        //--------------------------- Get Response From String --------------------------//
        responseData = Gson().fromJson(Constants.responseString, AllNaatResponse::class.java)

        // Both fields start out as the full product list, so the first adapter shows every
        // product.
        productList = responseData.data?.product!!
        productListSearch = responseData.data?.product!!
        //-------------------------------- Set Adapter ---------------------------------//
        Handler().postDelayed({
            setAdapter()
        }, 300)


        findViewById<AppCompatEditText>(R.id.et_searchProduct).addTextChangedListener(object :
            TextWatcher {
            @SuppressLint("NotifyDataSetChanged")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Case-insensitive substring match on the description only, using the default
                // locale, keeping the original order. For example, the query "AA" becomes "aa" and
                // keeps a product whose description is "Maa".
                val filterproductList = ArrayList<AllNaatResponseProduct>()
                for (product in productList) {
                    if (product.description!!.lowercase(Locale.getDefault())
                            .contains(s.toString().lowercase(Locale.getDefault()))
                    ) {
                        filterproductList.add(product)
                    }
                }

                productListSearch = filterproductList
                // The no-data label is shown only when the filter leaves nothing.
                if (productListSearch.isEmpty()) {
                    findViewById<AppCompatTextView>(R.id.tv_noDataFoundSearch).visibility =
                        View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_noDataFoundSearch).visibility =
                        View.GONE
                }
                searchAdapter?.setList(productListSearch)

                // An empty query points productListSearch back at productList itself, so the
                // adapter and the tap handler share the full list again.
                if (findViewById<AppCompatEditText>(R.id.et_searchProduct).text.toString()
                        .isEmpty()
                ) {
                    productListSearch = productList
                    if (productListSearch.isEmpty()) {
                        findViewById<AppCompatTextView>(R.id.tv_noDataFoundSearch).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_noDataFoundSearch).visibility =
                            View.GONE
                    }
                    searchAdapter?.setList(productListSearch)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    //---------------------------------------- Set Adapter -------------------------------//
    private fun setAdapter() {
        // The adapter gets productListSearch here, and later setList swaps keep it equal to that
        // field. A tapped position therefore indexes the list on screen.
        searchAdapter = SearchAdapter(productListSearch, object : MyClickListener {
            override fun onItemClicked(view: View, position: Int, clickOn: String) {
                val productDetailScreen = Intent(this@SearchScreen, ProductDetailScreen::class.java)
                // The whole product goes to the detail screen as a JSON string under
                // Constants.PRODUCT. Its description is also passed on its own under
                // Constants.PRODUCTDESCRIPTION.
                val product = Gson().toJson(productListSearch[position])
                productDetailScreen.putExtras(
                    bundleOf(
                        Constants.PRODUCTDESCRIPTION to productListSearch[position].description,
                        Constants.PRODUCT to product
                    )
                )
                startActivity(productDetailScreen)
            }
        })
        findViewById<RecyclerView>(R.id.rv_search).adapter = searchAdapter
    }

    //------------------------------------- On Resume Call --------------------------------//
    override fun onResume() {
        super.onResume()
        // Clears the shared Constants.isFavioutiteChange flag each time this screen comes back to
        // the foreground.
        Constants.isFavioutiteChange = false
    }
}
