/*
 * Shows a numbered list of product titles in a RecyclerView and reports row taps to a
 * MyClickListener. onCreateViewHolder inflates one row layout per holder, onBindViewHolder fills
 * the row through ViewHolder.bindItems and attaches the click handler, and setList swaps the
 * backing list and redraws every row.
 */
package com.obviro.naatshareef.ui.userDetailScreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class UserDetailAdapter(

    var productDescriptionList: List<AllNaatResponseProduct>,
    var mItemClickListener: MyClickListener,
) : RecyclerView.Adapter<UserDetailAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_detail_raw, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return productDescriptionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(productDescriptionList[position], position)
        // The handler passes the row view, the position captured when this row was bound, and the
        // fixed tag "itemView" to the listener.
        holder.itemView.setOnClickListener { v: View? ->
            mItemClickListener.onItemClicked(
                holder.itemView,
                position,
                "itemView"
            )
        }
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item change is computed.
     */
    fun setList(productData: List<AllNaatResponseProduct>) {
        this.productDescriptionList = productData
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(product: AllNaatResponseProduct, index: Int) {

            // Numbering is 1-based: position 0 shows "1)  " and then the title is appended, and a
            // null title appends nothing.
            itemView.findViewById<AppCompatTextView>(R.id.tv_userProductDescription).text =
                "${index + 1})  "

            itemView.findViewById<AppCompatTextView>(R.id.tv_userProductDescription).append(
                product.title.orEmpty())


        }


    }
}
