/*
 * Shows naat categories in a RecyclerView, with one inflated row per AllNaatResponseCategory
 * displaying its categoryname. A tap on a row goes to the supplied MyClickListener with the row's
 * position and the tag "itemView". setList swaps in a new list and redraws every row.
 */
package com.obviro.naatshareef.ui.categoryScreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseCategory

class CategoryAdapter(
    var categoryList: List<AllNaatResponseCategory>,
    var mItemClickListener: MyClickListener
) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_raw, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(categoryList[position])
        // The listener is set again on every bind, so a recycled view reports the position of the
        // item it now shows.
        holder.itemView.setOnClickListener {
            mItemClickListener.onItemClicked(holder.itemView, position, "itemView")
        }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(category: AllNaatResponseCategory) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_category).text =
                category.categoryname
        }
    }
    /**
     * Replaces the list reference instead of copying it. notifyDataSetChanged then rebinds all
     * rows, since no per-item difference is computed.
     */
    fun setList(categoryData: List<AllNaatResponseCategory>) {
        categoryList = categoryData
        notifyDataSetChanged()
    }
}
