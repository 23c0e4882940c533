/*
 * Adapters report a tapped row by its position alone.
 */
package com.obviro.braintest.ui.utils

interface RecyclerViewClickListener {
    fun onItemClick(position: Int)
}
