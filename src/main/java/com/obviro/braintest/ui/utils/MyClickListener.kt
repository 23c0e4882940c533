package com.obviro.braintest.ui.utils

import android.view.View

/**
 * Adapters pass the tapped row's view, its position and a tag naming the part tapped.
 */
interface MyClickListener {
    fun onItemClicked(view: View, position: Int, clickOn: String)
}
