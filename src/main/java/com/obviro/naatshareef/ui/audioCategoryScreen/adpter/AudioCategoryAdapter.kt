/*
 * Displays a list of CategoryData as rows inflated from item_audio_category_raw, each showing its
 * categoryname, and passes row taps to the supplied MyClickListener with the row position. The
 * list is held by reference and replaced wholesale through setList.
 */
package com.obviro.naatshareef.ui.audioCategoryScreen.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.categoryResponse.CategoryData

class AudioCategoryAdapter(
    var audioCategoryList: List<CategoryData>,
    var mItemClickListener: MyClickListener
) : RecyclerView.Adapter<AudioCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_category_raw, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return audioCategoryList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(audioCatgeory: CategoryData)
        {
            // The text view is looked up on every bind rather than cached in the holder.
            itemView.findViewById<AppCompatTextView>(R.id.tv_catgeoryName)
                .setText(audioCatgeory.categoryname)

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(audioCategoryList[position])
        // The position is captured at bind time and the tag is always "itemView", so listeners can
        // tell rows apart only by position.
        holder.itemView.setOnClickListener {
            mItemClickListener.onItemClicked(
                holder.itemView,
                position,
                "itemView"
            )
        }
    }


    /**
     * Swaps the backing reference and redraws every row, with no diffing.
     */
    fun setList(audioCategoryData: List<CategoryData>) {
        audioCategoryList = audioCategoryData
        notifyDataSetChanged()
    }

}
