/*
 * Binds favourite products into numbered RecyclerView rows, each showing a 1-based position label
 * and the product description. Each row reports two kinds of clicks to the MyClickListener, each
 * with the bound position. A tap on the row sends the tag "itemView", and a tap on its unfavourite
 * icon sends "unFavourite". The adapter never changes its own list; the caller does that and then
 * calls setList or notifyDataSetChanged.
 */
package com.obviro.naatshareef.ui.faviouriteScreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class FaviouriteAdapter(
    var faviouriteList: List<AllNaatResponseProduct>,
    var mItemClickListener: MyClickListener
) :
    RecyclerView.Adapter<FaviouriteAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_faviourite_raw, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return faviouriteList.size
    }

    /**
     * Both listeners are set on every bind, so recycled rows report the position they currently
     * show.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(faviouriteList[position], position)
        holder.itemView.setOnClickListener {
            mItemClickListener.onItemClicked(holder.itemView, position, "itemView")
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_unfavourite)
            .setOnClickListener {
                mItemClickListener.onItemClicked(holder.itemView, position, "unFavourite")
            }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(product: AllNaatResponseProduct, index: Int) {
            // The label is the index plus one, followed by ")" and two spaces, so position 0 shows
            // "1)  ".
            itemView.findViewById<AppCompatTextView>(R.id.tv_faviouriteDescriptionNo).text =
                "${(index + 1)})  "
            itemView.findViewById<AppCompatTextView>(R.id.tv_faviouriteDescription).text =
                product.description
        }
    }

    /**
     * Swaps the list reference and rebinds every row, which also renumbers the labels after a
     * removal.
     */
    fun setList(faviouriteData: List<AllNaatResponseProduct>) {
        faviouriteList = faviouriteData
        notifyDataSetChanged()
    }
}
