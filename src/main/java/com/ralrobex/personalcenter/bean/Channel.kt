/*
 * Titled, numbered channel with an optional, nullable list of provinces.
 */
package com.ralrobex.personalcenter.bean

data class Channel(
    val title: String,
    val id: Int,
    val listProvince: List<Province>?
)
