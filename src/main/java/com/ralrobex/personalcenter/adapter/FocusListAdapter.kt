/*
 * Binds creator rows into layout_focus_item and reports taps on the follow button through the
 * adapter's child-click mechanism. Both convert overloads end in bindCreator. It fills the avatar,
 * badge icons, name, fan count and introduction, then draws the follow control from three things:
 * status (1 shows "已关注"), requestStatus (1 shows a spinner instead of the button), and whether the
 * row's cnUserId matches AppConfigStore's user id.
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
import com.ralrobex.entity.response.CreatorDetailBean
import com.ralrobex.personalcenter.R
import com.ralrobex.toolset.AppConfigStore
import com.ralrobex.toolset.image2.ImageLoader
import com.ralrobex.toolset.image2.ShapeUtils
import com.ralrobex.toolset.string.NumberFormatter
import com.calnolor.wheat.ability.util.ResUtils
import com.calnolor.wheat.ability.util.StringUtils2

/**
 *
 * @desc 关注
 */
class FocusListAdapter : BaseSplitAdapter<CreatorDetailBean, BaseViewHolder>(R.layout.layout_focus_item) {

    init {
        // Registers btn_focus so its clicks reach the child-click listener. While a request runs
        // the button is GONE and cannot be tapped.
        addChildClickViewIds(R.id.btn_focus)
    }

    override fun convert(holder: BaseViewHolder, item: CreatorDetailBean?) {
        bindCreator(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: CreatorDetailBean?, payloads: List<Any>) {
        bindCreatorWithPayloads(holder, item, payloads)
    }


    /**
     * Payloads are ignored, so a partial update redraws the whole row, the same as a full bind.
     */
    @SuppressLint("SetTextI18n")
    protected fun bindCreatorWithPayloads(
        holder: BaseViewHolder,
        item: CreatorDetailBean?,
        payloads: List<Any>
    ) {
        bindCreator(holder, item)
    }

    /**
     *  item 数据绑定
     */
    @SuppressLint("SetTextI18n")
    protected fun bindCreator(holder: BaseViewHolder, item: CreatorDetailBean?) {
        // A null item leaves the recycled views showing whatever was bound before.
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
        var tvDescMoreLines = holder.getView<TextView>(R.id.tv_desc_more_lines)
        val isFocus = item.status == 1
        ImageLoader.getInstance()
            .loadImageWithSize(ivAuth, item.headPhotoUrl, R.mipmap.icon_default_head_mater)
        if (!StringUtils2.isEmpty(item.authIcon)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivVip, item.authIcon)
            ivVip.visibility = View.VISIBLE
        } else {
            ivVip.visibility = View.GONE
        }
        if (!StringUtils2.isEmpty(item.honoraryIcon)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(ivHonoraryIcon, item.honoraryIcon)
            ivHonoraryIcon.visibility = View.VISIBLE
        } else {
            ivHonoraryIcon.visibility = View.GONE
        }
        tvAuthor.text = item.userName
        tvFans.text = "粉丝" + NumberFormatter.getInstance().formatCount(item.cnFansNum.toString())
        // isUseMoreLine picks one of two text views. The single-line view gets the introduction
        // with newlines removed, e.g. "Hi\nthere" becomes "Hithere", while the multi-line view
        // gets it unchanged.
        if (!item.isUseMoreLine) {
            tvDesc.visibility = View.VISIBLE
            tvDescMoreLines.visibility = View.GONE
            tvDesc.text =
                item.introduction?.replace("\n", "")
            // The split icon shows only in single-line mode, and only when there is an
            // introduction to separate.
            if (StringUtils2.isEmpty(item.introduction)) {
                ivMiddleSplitIcon.visibility = View.GONE
            } else {
                ivMiddleSplitIcon.visibility = View.VISIBLE
            }
        } else {
            ivMiddleSplitIcon.visibility = View.GONE
            tvDesc.visibility = View.GONE
            tvDescMoreLines.visibility = View.VISIBLE
            tvDescMoreLines.text = item.introduction
        }
        // A row for the same user id hides the control with INVISIBLE, which keeps its space in
        // the row.
        if (AppConfigStore.getUserId() == item.cnUserId) {
            focusView.visibility = View.INVISIBLE
        } else {
            if (isFocus) {
                // Followed rows never show the iv_focus icon, whether or not a request is running.
                ivFocus.visibility = View.GONE
                if (item.requestStatus == 1) {
                    btnFocus.visibility = View.GONE
                    uiLoading.visibility = View.VISIBLE
                    // The spinner gets argument 2 here and 3 in the unfollowed branch. stopLoading
                    // is called in both idle branches so that a recycled row does not keep
                    // spinning.
                    uiLoading.showLoading(2)
                } else {
                    uiLoading.stopLoading()
                    uiLoading.visibility = View.GONE
                    btnFocus.visibility = View.VISIBLE
                    btnFocus.text = "已关注"
                    btnFocus.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C5))
                }
                // The background is set outside the requestStatus check, so it follows status
                // alone, even while the spinner shows.
                focusView.background = ContextCompat.getDrawable(context, R.drawable.bg_follow_yes)


            } else {
                if (item.requestStatus == 1) {
                    ivFocus.visibility = View.GONE
                    btnFocus.visibility = View.GONE
                    uiLoading.visibility = View.VISIBLE
                    uiLoading.showLoading(3)
                } else {
                    uiLoading.stopLoading()
                    uiLoading.visibility = View.GONE
                    ivFocus.visibility = View.VISIBLE
                    btnFocus.visibility = View.VISIBLE
                    btnFocus.text = "关注"
                    btnFocus.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11))
                }
                // Unfollowed rows build their background through ShapeUtils with the rmrb_dp3
                // dimension instead of using the bg_follow_yes drawable.
                focusView.background = ShapeUtils.createShapeDrawable(
                    Color.TRANSPARENT,
                    451749888,
                    1, context.resources.getDimension(R.dimen.rmrb_dp3)
                )
            }

        }
    }

}
