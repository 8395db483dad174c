/*
 * Binds FollowBean rows into the same layout_focus_item the creator list uses and routes
 * follow-button taps through the child-click listener. convert hands each row to bindFollow. It
 * fills the avatar, badges, name, fans and introduction, then draws the follow control from status
 * and requestStatus in the same way as the creator adapter. showFocus, set from outside through
 * setFollowButtonVisible, decides whether the control appears at all; there is no check against a
 * user id.
 */
package com.ralrobex.personalcenter.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrobex.common.base.BaseSplitAdapter
import com.ralrobex.common.widget.CircleImageView
import com.ralrobex.common.widget.RoundImageView
import com.ralrobex.common.widget.progress.ButtonLoadingView
import com.ralrobex.entity.response.FollowBean
import com.ralrobex.personalcenter.R
import com.ralrobex.toolset.image2.ImageLoader
import com.ralrobex.toolset.image2.ShapeUtils
import com.ralrobex.toolset.string.NumberFormatter
import com.calnolor.wheat.ability.util.ResUtils
import com.calnolor.wheat.ability.util.StringUtils2

/**
 *
 * @desc 关注
 */
class FollowListAdapter : BaseSplitAdapter<FollowBean, BaseViewHolder>(R.layout.layout_focus_item) {


    /**
     * Read only during binding, so a change made through setFollowButtonVisible reaches rows
     * already on screen only when they are bound again.
     */
    private var showFocus = true

    init {
        addChildClickViewIds(R.id.btn_focus)
    }

    /**
     *  item 数据绑定
     */
    @SuppressLint("SetTextI18n")
    protected fun bindFollow(holder: BaseViewHolder, item: FollowBean?) {
        // A null item returns early and leaves the recycled views unchanged.
        if (item == null) return
        val ivAuth = holder.getView<CircleImageView>(R.id.riv_author)
        val ivVip = holder.getView<RoundImageView>(R.id.ivvip)
        val ivHonoraryIcon = holder.getView<ImageView>(R.id.ivHonoraryIcon)
        val tvAuthor = holder.getView<TextView>(R.id.tv_author)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val focusView = holder.getView<LinearLayout>(R.id.layout_focus)
        val ivFocus = holder.getView<ImageView>(R.id.iv_focus)
        val btnFocus = holder.getView<TextView>(R.id.btn_focus)
        val uiLoading = holder.getView<ButtonLoadingView>(R.id.btn_loading)
        val tvFans = holder.getView<TextView>(R.id.tv_fans)
        val ivMiddleSplitIcon = holder.getView<ImageView>(R.id.iv_middle_split_icon)
        val isFocus = item.status == 1
        ImageLoader.getInstance()
            .loadImageWithSize(
                ivAuth,
                item.attentionHeadPhotoUrl,
                R.mipmap.icon_default_head_mater
            )
        if (!StringUtils2.isEmpty(item.authIcon)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivVip, item.authIcon)
            ivVip.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the badge's space even when there is no auth icon.
            ivVip.visibility = View.INVISIBLE
        }
        if (!StringUtils2.isEmpty(item.honoraryIcon)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivHonoraryIcon, item.honoraryIcon)
            ivHonoraryIcon.visibility = View.VISIBLE
        } else {
            ivHonoraryIcon.visibility = View.GONE
        }

        tvAuthor.text = item.attentionUserName
        tvFans.text = "粉丝" + NumberFormatter.getInstance().formatCount(item.fansNum.toString())
        // The introduction goes in unchanged, newlines included, and there is no multi-line
        // variant here.
        tvDesc.text = item.introduction
        if (StringUtils2.isEmpty(item.introduction)) {
            ivMiddleSplitIcon.visibility = View.GONE
        } else {
            ivMiddleSplitIcon.visibility = View.VISIBLE
        }
        // Hiding only changes visibility. The follow state below is still computed and applied on
        // every bind.
        if (showFocus) {
            focusView.visibility = View.VISIBLE
        } else {
            focusView.visibility = View.GONE
        }

        // A status of 1 shows "已关注". A requestStatus of 1 swaps the button for the spinner, with
        // argument 2 when followed and 3 when not.
        if (isFocus) {
            ivFocus.visibility = View.GONE
            if (item.requestStatus == 1) {
                btnFocus.visibility = View.GONE
                uiLoading.visibility = View.VISIBLE
                uiLoading.showLoading(2)
            } else {
                // stopLoading runs on every idle bind, so a recycled row that showed a spinner
                // stops it.
                uiLoading.visibility = View.GONE
                uiLoading.stopLoading()
                btnFocus.visibility = View.VISIBLE
                btnFocus.text = "已关注"
                btnFocus.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5))
            }
            // The background depends only on status, not on whether a request is running.
            focusView.background = ContextCompat.getDrawable(context, R.drawable.bg_follow_yes)

        } else {
            if (item.requestStatus == 1) {
                ivFocus.visibility = View.GONE
                btnFocus.visibility = View.GONE
                uiLoading.visibility = View.VISIBLE
                uiLoading.showLoading(3)
            } else {
                uiLoading.visibility = View.GONE
                uiLoading.stopLoading()
                ivFocus.visibility = View.VISIBLE
                btnFocus.visibility = View.VISIBLE
                btnFocus.text = "关注"
                btnFocus.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11))
            }

            focusView.background = ShapeUtils.createShapeDrawable(
                Color.TRANSPARENT,
                -451749888,
                1, context.resources.getDimension(R.dimen.rmrb_dp3)
            )

        }
    }

    override fun convert(holder: BaseViewHolder, item: FollowBean?) {
        bindFollow(holder, item)

    }



    /**
     * Callers set this before rows bind, or rebind them afterwards, for the new value to show.
     */
    fun setFollowButtonVisible(visible: Boolean) {
        showFocus = visible
    }

}
