/*
 * Serializable selectable entry; nullable listSub holds nested Province children.
 */
package com.ralrobex.personalcenter.bean

import java.io.Serializable

data class Province(
    val title: String,
    val id: Int,
    var isSelect: Boolean,
    var listSub: ArrayList<Province>?
) : Serializable
