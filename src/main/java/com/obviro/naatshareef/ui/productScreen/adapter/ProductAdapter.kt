/*
 * Shows AllNaatResponseProduct items as numbered titles in a RecyclerView and forwards each row
 * tap to MyClickListener with the row's position and the tag "itemView". setList replaces the
 * whole list and redraws every row, so the caller must read positions against the list it last
 * passed in.
 */
package com.obviro.naatshareef.ui.productScreen.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obviro.braintest.ui.utils.MyClickListener
import com.obviro.naatshareef.R
import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class ProductAdapter(
    var productList: List<AllNaatResponseProduct>,
    var mItemClickListener: MyClickListener
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_raw, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        //Binding Data
        holder.bindItems(productList[position],position)
        // A new listener is attached on every bind, so a recycled row reports its current
        // bind-time position and not the one it held before.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mItemClickListener.onItemClicked(holder.itemView, position, "itemView")
        })
    }

    fun setList(productData: List<AllNaatResponseProduct>) {
        this.productList = productData
        notifyDataSetChanged()
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItems(product: AllNaatResponseProduct,i:Int) {
            //For Product
            itemView.findViewById<AppCompatTextView>(R.id.tv_product).text = (i+1).toString() +")  "+product.title
        }
    }
}
