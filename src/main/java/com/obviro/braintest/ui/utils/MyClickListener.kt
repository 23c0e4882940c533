package com.obviro.braintest.ui.utils

import android.view.View

/**
 * view and clickOn are both nullable, so implementations must handle null for either.
 */
interface MyClickListener {
    fun onItemClicked(view: View?, position: Int, clickOn: String?)
}
