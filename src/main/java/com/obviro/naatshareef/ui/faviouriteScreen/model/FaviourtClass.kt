/*
 * Holds one mutable, initially empty list of naat products.
 */
package com.obviro.naatshareef.ui.faviouriteScreen.model

import com.obviro.naatshareef.network.response.allNaatResponse.AllNaatResponseProduct

class FaviourtClass {
    var list: ArrayList<AllNaatResponseProduct> = ArrayList()
}
