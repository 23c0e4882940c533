/*
 * Pairs a drawable resource id with a display name, both mutable.
 */
package com.obviro.naatshareef.ui.homeCategoryScreen.model

class ProfileModel(var image: Int, var name: String )
