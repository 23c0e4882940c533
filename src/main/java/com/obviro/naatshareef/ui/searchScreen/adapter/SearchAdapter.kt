/*
 * Renders products for the search screen, with each row showing a one-based number and the
 * product's description in two separate text views. productDescriptionList is replaced wholesale
 * by setList, which calls notifyDataSetChanged so every row rebinds. Taps are forwarded to
 * MyClickListener with the bind-time position and the tag "itemView".
 */
package com.obviro.naatshareef.ui.searchScreen.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class SearchAdapter(
    var productDescriptionList: List<AllNaatResponseProduct>,
    var mItemClickListener: MyClickListener
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return productDescriptionList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        //Binding Data
        holder.bindItems(productDescriptionList[position], position)
        // Because setList rebinds every row, each row gets a fresh listener, and the reported
        // position indexes the list most recently passed in.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener.onItemClicked(
                holder.itemView,
                position,
                "itemView"
            )
        })
    }

    fun setList(productData: List<AllNaatResponseProduct>) {
        this.productDescriptionList = productData
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItems(product: AllNaatResponseProduct, index: Int) {
            //For Product
            itemView.findViewById<AppCompatTextView>(R.id.tv_productDescriptionNo).text =
                (index + 1).toString() + ")  "
            itemView.findViewById<AppCompatTextView>(R.id.tv_productDescription).text =
                product.description

        }
    }
}
