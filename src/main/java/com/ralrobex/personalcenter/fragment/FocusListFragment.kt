/*
 * Shows one paged list inside a split fragment, chosen by the channel id in its arguments. Ids -1,
 * -2 and -3 list followed accounts through FollowViewModel and FollowListAdapter. Positive ids
 * list the creators of a directory category through CreatorDirViewModel and FocusListAdapter,
 * optionally filtered by a vertical province bar and a horizontal sub-category bar. onViewCreated
 * reads the arguments, then runs initViewModel, setupList and bindListeners in that order, so
 * categoryId is set before any load and the adapters exist before listeners attach. Loads go from
 * reloadFirstPage or onLoadMoreData into loadPageData, results come back through the view-model
 * listeners into handleSplitListData, and follow events from LiveDataBus keep the shown rows in
 * step.
 */
package com.ralrobex.personalcenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrobex.common.ProcessUtils
import com.ralrobex.common.analytics.GeneralTrack
import com.ralrobex.common.base.BaseSplitFragment
import com.ralrobex.common.interact.follow.listener.FollowDataListener
import com.ralrobex.common.interact.follow.model.FollowDataFetcher
import com.ralrobex.common.interact.follow.vm.FollowViewModel
import com.ralrobex.common.manager.CenterLayoutManager
import com.ralrobex.common.util.PDUtils
import com.ralrobex.daily.lib_library.CommonUtils2
import com.ralrobex.entity.livedate.EventMessage
import com.ralrobex.entity.response.CreatorDetailBean
import com.ralrobex.entity.response.CreatorListIndexBean
import com.ralrobex.entity.response.FollowBean
import com.ralrobex.entity.response.FollowListIndexBean
import com.ralrobex.entity.response.MasterFollowsStatusBean
import com.ralrobex.livedate.base.LiveDataBus
import com.ralrobex.network.NetworkUtils
import com.ralrobex.personalcenter.R
import com.ralrobex.personalcenter.activity.FocusListActivity
import com.ralrobex.personalcenter.adapter.FocusListAdapter
import com.ralrobex.personalcenter.adapter.FollowListAdapter
import com.ralrobex.personalcenter.adapter.ProvinceAdapter
import com.ralrobex.personalcenter.adapter.SubTitleAdapter
import com.ralrobex.personalcenter.bean.Province
import com.ralrobex.personalcenter.vm.CreatorDirViewModel
import com.ralrobex.personalcenter.vm.DetailPageListener
import com.ralrobex.toolset.ThreadUtils
import com.qmuiteam.qmui.kotlin.onClick
import com.calnolor.wheat.ability.util.SafeBundleUtil

import java.io.Serializable

/**
 * 关注列表
 */
class FocusListFragment : BaseSplitFragment() {
    private lateinit var mRvProvince: RecyclerView

    private lateinit var mRvSubTitle: RecyclerView

    private lateinit var mViewLine: View

    private var subTitleAdapter: SubTitleAdapter? = null

    /**
     * Position in provinces of the selected province; it starts at the first entry and changes
     * only through a province click.
     */
    private var provinceIndex = 0

    /**
     * Position of the selected entry inside the current province's listSub; it is reset to 0 when
     * the sub-category adapter is built or the province changes.
     */
    private var subTitleIndex = 0

    private var creatorDirViewModel: CreatorDirViewModel? = null

    private var followViewModel: FollowViewModel? = null

    private var followListAdapter: FollowListAdapter? = null

    private var focusListAdapter: FocusListAdapter? = null

    /**
     * Set once setupSubTitleAdapter has run, so later province clicks reuse the same
     * SubTitleAdapter and only swap its list.
     */
    private var subTitleReady = false

    /**
     * Province filter data from the arguments; when it is empty no filter bar is shown and the
     * channel id itself becomes the category.
     */
    private var provinces = arrayListOf<Province>()

    /**
     * Page name sent with follow-button tracking; onViewCreated switches it for channels -2 and
     * -3.
     */
    private var pageName = "myFollowPage"

    override fun getLogTag(): String? {
        return FocusListFragment::class.simpleName
    }

    companion object {
        @JvmStatic
        fun newInstance(
            channelId: Int?,
            provinces: Serializable?,
            userId: String?,
            title: String?
        ): FocusListFragment {
            // A null channel id is stored as -1, which selects the follow list.
            val fragment = FocusListFragment()
            val args = Bundle()
            args.putInt("channel_id", channelId ?: -1)
            args.putSerializable("provinces", provinces)
            args.putString("userId", userId)
            args.putString("page_title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_focus_list
    }

    override fun initView(view: View?) {
        view ?: return
        mRvProvince = view.findViewById(R.id.rv_province)!!
        mRvSubTitle = view.findViewById(R.id.rv_sub_title)!!
        mViewLine = view.findViewById(R.id.view_line)!!
        mRecyclerView = view.findViewById(R.id.mRecyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read with the same keys and defaults that newInstance writes, so a missing
        // channel id also falls back to the follow list.
        channelId = SafeBundleUtil.getInt(arguments,
            "channel_id", -1)
        userId = SafeBundleUtil.getString(arguments,
            "userId", "")
        pageTitle = SafeBundleUtil.getString(arguments,
            "page_title", "")
        SafeBundleUtil.getSerializable(arguments,
            "provinces")?.let {
            provinces = it as ArrayList<Province>
        }
        // Here -2 and -3 change only the tracking name; both still use the follow list.
        when (channelId) {
            -2 -> pageName = "mainPersonalPage"
            -3 -> pageName = "customerPersonalPage"
        }
        // initViewModel sets categoryId before the first load, and bindListeners needs the
        // adapters that setupList creates.
        initViewModel()
        setupList()
        bindListeners()
    }

    private fun setupList() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.setHasFixedSize(true)
        // -1、-2、-3 显示关注列表，其它频道显示创作者列表
        when (channelId) {
            -1, -2, -3 -> {
                followListAdapter = FollowListAdapter()
                mRecyclerView.adapter = followListAdapter
                initLoadMoreAdapter(followListAdapter)
                // Channels -2 and -3 also get a header row, and each row's follow button is
                // hidden.
                if (channelId == -2 || channelId == -3) {
                    val header = LayoutInflater.from(context)
                        .inflate(R.layout.layout_header, mRecyclerView, false)
                    followListAdapter?.setHeaderView(header)
                    followListAdapter!!.setFollowButtonVisible(false)
                }
            }
            else -> {
                focusListAdapter = FocusListAdapter()
                mRecyclerView.adapter = focusListAdapter
                initLoadMoreAdapter(focusListAdapter)
            }
        }
    }

    private fun bindListeners() {
        when (channelId) {
            -2, -3 -> {
                // The header added in setupList opens the follow list page.
                followListAdapter?.headerLayout?.setOnClickListener {
                    ProcessUtils.goFocusListPage(1)
                }
            }
        }
        // A row tap opens the followed account's personal center with the bean's control flags,
        // ids and type.
        followListAdapter?.setOnItemClickListener{ baseQuickAdapter, _, i ->
            val followBean = baseQuickAdapter.getItem(i) as? FollowBean ?: return@setOnItemClickListener
            ProcessUtils.jumpToPersonalCenterActivity(
                followBean.banControl,
                followBean.mainControl.toString(),
                followBean.attentionUserId,
                followBean.attentionUserType,
                followBean.attentionCreatorId
            )
        }
        followListAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val followBean = baseQuickAdapter.getItem(i) as? FollowBean  ?: return@setOnItemChildClickListener
            if (view.id == R.id.btn_focus) {
                // Marking the request as pending and notifying with the "changed" payload redraws
                // only that row.
                followBean.setRequestStatus(1)
                baseQuickAdapter.notifyItemChanged(i, "changed")
                // The target is the opposite of the current status: 1 (followed) sends 0, which
                // unfollows, and any other value sends 1.
                followViewModel?.operation(
                    followBean.attentionUserId,
                    followBean.attentionUserType,
                    followBean.attentionCreatorId,
                    if (followBean.status == 1) 0 else 1
                )
                // The row is removed at once without waiting for the result, and if that empties
                // the data the weighted empty view replaces the list.
                followListAdapter?.removeAt(i)
                if (CommonUtils2.isEmpty(followListAdapter?.data)) {
                    followListAdapter?.setEmptyView(addEmptyViewWithWeight(
                        20,
                            arrayOf(154, 392), null)
                    )
                }
            }
        }
        focusListAdapter?.setOnItemClickListener { baseQuickAdapter, _, i ->
            val creatorDetailBean = baseQuickAdapter.getItem(i) as? CreatorDetailBean
                ?: return@setOnItemClickListener
            ProcessUtils.jumpToPersonalCenterActivity(
                creatorDetailBean.banControl,
                creatorDetailBean.cnMainControl.toString(),
                creatorDetailBean.userId,
                creatorDetailBean.userType,
                creatorDetailBean.creatorId
            )
        }
        focusListAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val creatorDetailBean = baseQuickAdapter.getItem(i) as? CreatorDetailBean
                ?: return@setOnItemChildClickListener
            if (view.id == R.id.btn_focus) {
                // Computed before the delay, so the request uses the status the row had when it
                // was tapped.
                var isAttention = if (creatorDetailBean.status == 1) 0 else 1
                creatorDetailBean.setRequestStatus(1)
                baseQuickAdapter.notifyItemChanged(
                    i, "changed"
                )
                // The request is sent 500 ms after the row is redrawn. status is not changed here;
                // applyFollowEvent updates it when a follow event for this creator arrives.
                ThreadUtils.postDelayed({
                    followViewModel?.operation(
                        creatorDetailBean.cnUserId, creatorDetailBean.cnUserType,
                        creatorDetailBean.creatorId, isAttention
                    )
                }, 500)
                // status still holds the value from before the tap, so 0 reports a follow click
                // and any other value a cancel-follow click.
                GeneralTrack.getInstance()
                    .followBtnClickTrace(
                        if (creatorDetailBean.status == 0) "follow_click" else "cancel_follow_click",
                        creatorDetailBean.creatorId,
                        creatorDetailBean.userName,
                        pageName, pageName
                    )
            }
        }
        // Bound to the view lifecycle, so events are delivered only while the view exists; a null
        // message is ignored.
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage::class.java).observe(
            viewLifecycleOwner
        ) { t ->
            t ?: return@observe
            applyFollowEvent(t)
        }
    }

    private fun applyFollowEvent(t: EventMessage) {
        // A missing flag counts as an unfollow.
        val isFollow = t.getBooleanExtra("is_follow", false)
        val creatorId = t.getStringExtra("creatorId")
        when (channelId) {
            -1, -2, -3 -> {
                if (isFollow) {
                    // The event carries only the flag and a creator id, so a new follow is shown
                    // by fetching the first page again.
                    reloadFirstPage()
                } else {
                    // The loop keeps the last matching index, and with no match it stays -1 and
                    // nothing is removed. Example: rows for creators a, b, a and an event for a
                    // give index 2.
                    var removeIndex = -1
                    followListAdapter?.data?.forEachIndexed { index, followBean ->
                        if (followBean.attentionCreatorId == creatorId) {
                            removeIndex = index
                        }
                    }
                    if (removeIndex >= 0) {
                        followListAdapter?.removeAt(removeIndex)
                    }
                    if (CommonUtils2.isEmpty(followListAdapter?.data)) {
                        followListAdapter?.setEmptyView(addEmptyViewWithWeight(
                            20,
                            arrayOf(154, 392), null)
                        )
                    }
                }
            }
            else -> {
                // In the creator list every row with the matching creator id is updated in place:
                // the pending request state is cleared, status is set, and the fan count moves by
                // one.
                focusListAdapter?.data?.forEachIndexed { index, creatorDetailBean ->
                    if (creatorDetailBean.creatorId == creatorId) {
                        creatorDetailBean.run {
                            setRequestStatus(0)
                            if (isFollow) {
                                status = 1
                                cnFansNum += 1
                            } else {
                                status = 0
                                cnFansNum -= 1
                                // The count never goes below zero. Example: cnFansNum 0 and an
                                // unfollow event give -1, which is reset to 0.
                                if (cnFansNum < 0) cnFansNum = 0
                            }
                        }
                        focusListAdapter?.notifyItemChanged(index, "changed")
                    }
                }
            }
        }
    }

    override fun onResume() {
        // For -2 and -3, each resume after the first load fetches the first page again, and the
        // reload is issued before the base onResume runs.
        when (channelId) {
            -2, -3 -> if (!isFirstLoad) reloadFirstPage()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage::class.java)
            .removeObservers(this)
    }

    private fun initViewModel() {
        // Each fragment creates its own FollowViewModel, and its listener is registered with the
        // activity.
        followViewModel = FollowViewModel()
        followViewModel?.observeFollowListListener(
            getActivity(),
            object : FollowDataListener {
                override fun oneKeySuccess() {
                    TODO("Not yet implemented")
                }

                override fun onOperationSuccess() {
                }

                override fun onOperationFailed(msg: String?) {
                }

                override fun onGetDateSuccess(bean: FollowListIndexBean?) {
                    // For -2 and -3 the empty view uses weights 1 and 5, and tapping it opens the
                    // follow list page. Channel -1 uses a plain empty view.
                    when (channelId) {
                        -2, -3 -> {
                            handleSplitListData(
                                followListAdapter, bean, pageSize,
                                addEmptyViewWithWeight(22,
                                    arrayOf(1, 5), null)
                            )
                            followListAdapter?.emptyLayout?.onClick {
                                ProcessUtils.goFocusListPage(1)
                            }
                        }
                        else -> {
                            handleSplitListData(
                                followListAdapter, bean, pageSize,
                                addEmptyView(20)
                            )
                        }
                    }
                    // This runs only on the first successful response. If the activity opened on
                    // its first tab and that first page has no rows, the activity switches to its
                    // second tab. The flag is cleared either way.
                    if (firstLoadPending) {
                        val mustPressFocusTab = (activity as? FocusListActivity)?.initialTab == 0
                        if (mustPressFocusTab) {
                            if (CommonUtils2.isEmpty(bean?.list)) {
                                (activity as? FocusListActivity)?.selectSecondTab()
                            }
                        }
                        firstLoadPending = false
                    }
                }

                override fun onFailed(code: Int, msg: String?) {
                    showDefaultViewOnFirstPage(followListAdapter)
                }

            })

        // Only positive channel ids get a creator view model and the province filters.
        if (channelId > 0) {
            creatorDirViewModel = CreatorDirViewModel()
            creatorDirViewModel?.observeDetailPageListener(getActivity(), object : DetailPageListener {
                override fun onGetDateSuccess(bean: CreatorListIndexBean?) {
                    // The ids on the page are gathered so their follow status can be asked for in
                    // one batch request.
                    val ids = ArrayList<String>()
                    bean?.list?.forEach {
                        ids.add(it.creatorId)
                    }
                    val emptyView = addEmptyView(4)
                    // An empty page is shown at once. When the user is not logged in, a non-empty
                    // page is also shown without any status lookup.
                    if (ids.size == 0) {
                        handleSplitListData(focusListAdapter, bean, pageSize, emptyView)
                    } else {
                        if (PDUtils.isLogin()) {
                            followViewModel?.getBatchStatusRequest(
                                ids,
                                object : FollowDataFetcher.GetBatchStatusListener {
                                    override fun onSuccess(list: MutableList<MasterFollowsStatusBean>?) {
                                        // Each creator's status is overwritten by the batch entry
                                        // with the same creatorId, converted to Int. Creators with
                                        // no entry keep the status returned with the page.
                                        bean?.list?.forEach {
                                            list?.forEach { data ->
                                                if (it.creatorId == data.creatorId) {
                                                    it.status = data.status.toInt()
                                                }
                                                // 根据筛选框展开
                                                it.setUseMoreLine(mRvProvince.visibility == View.VISIBLE)
                                            }
                                        }
                                        // The page is shown only after the batch status arrives.
                                        // On a status failure the page is shown with statuses as
                                        // returned.
                                        handleSplitListData(focusListAdapter, bean, pageSize, emptyView)
                                    }

                                    override fun error(msg: String?) {
                                        handleSplitListData(focusListAdapter, bean, pageSize, emptyView)
                                    }

                                }
                            )
                        } else {
                            handleSplitListData(focusListAdapter, bean, pageSize, emptyView)
                        }
                    }
                }

                override fun onFailed(msg: String?) {
                    showDefaultViewOnFirstPage(focusListAdapter)
                }
            })
            // 有省份数据时显示筛选栏
            if (provinces.size > 0) {
                // The initial filter uses province 0 and, through setupSubTitleAdapter,
                // sub-category 0.
                mRvProvince.visibility = View.VISIBLE
                setupProvinceList(provinces)
                val listSub = provinces[provinceIndex].listSub
                if (listSub != null && listSub.size > 0) {
                    setupSubTitleAdapter(provinces[provinceIndex].title)
                    mRvSubTitle.visibility = View.VISIBLE
                    mViewLine.visibility = View.GONE
                    // 省份信息
                    subTitleAdapter?.setList(listSub)
                    // With sub-categories, the first sub-category's id is loaded. Without them,
                    // the province's own id is used.
                    categoryId = listSub[subTitleIndex].id
                } else {
                    mRvSubTitle.visibility = View.GONE
                    mViewLine.visibility = View.GONE
                    categoryId = provinces[provinceIndex].id
                }
            } else {
                // Without provinces the channel id is the category; for example, channel 7 loads
                // category 7.
                categoryId = channelId
            }
        }
    }

    /**
     * Stays -1, the follow list, until onViewCreated reads the arguments. -2 and -3 are
     * follow-list variants, and positive values are creator channels.
     */
    private var channelId = -1
    /**
     * Category sent with the creator directory request. It is set by the filter bars or copied
     * from channelId.
     */
    private var categoryId = -1

    /**
     * On page 1, a default view replaces the list: type 20 when there is no network, otherwise 1,
     * and its retry action reloads page 1. On later pages, pageNum is stepped back so the next
     * load-more asks for the same page again. Example: a failed page 3 leaves pageNum at 2, and
     * the next onLoadMoreData asks for 3 again.
     */
    private fun showDefaultViewOnFirstPage(adapter: BaseQuickAdapter<*, *>?) {
        if (pageNum == 1) {
            var type: Int = 1
            if(!NetworkUtils.isNetAvailable()) {
                type = 20
            }
            showDefaultView(adapter, type) {
                reloadFirstPage()
            }
        } else {
            pageNum--
            adapter?.loadMoreModule?.loadMoreFail()
        }
    }

    private fun setupProvinceList(list: ArrayList<Province>) {
        mRvProvince.adapter = ProvinceAdapter(list).apply {
            setOnItemClickListener(object : ProvinceAdapter.OnItemClickListener2 {
                override fun onItemClick(view: View, position: Int) {
                    // deselectProvince must run before provinceIndex changes, because it clears
                    // the old province and its selected sub-category by the current indices.
                    if (position == provinceIndex) return
                    deselectProvince(list)
                    // select
                    list[position].isSelect = true
                    provinceIndex = position
                    mRvProvince.adapter?.notifyDataSetChanged()
                    val listSub = list[provinceIndex].listSub
                    if (listSub != null && listSub.size > 0) {
                        // The sub-category adapter is built only for the first province that has
                        // sub-categories; later ones reuse it.
                        if (!subTitleReady) {
                            val title = list[provinceIndex].title
                            setupSubTitleAdapter(title)
                        }
                        mRvSubTitle.visibility = View.VISIBLE
                        mViewLine.visibility = View.GONE
                        subTitleAdapter?.setList(listSub)
                        // Switching province always selects the new province's first sub-category.
                        subTitleIndex = 0
                        listSub[subTitleIndex].isSelect = true
                        mRvSubTitle.adapter?.notifyDataSetChanged()
                        categoryId = listSub[subTitleIndex].id
                    } else {
                        mRvSubTitle.visibility = View.GONE
                        mViewLine.visibility = View.GONE
                        categoryId = list[provinceIndex].id
                    }
                    // Any filter change drops the current paging and fetches page 1 for the new
                    // categoryId.
                    reloadFirstPage()
                    GeneralTrack.getInstance().commonPageTabClick(
                        pageTitle, list[position].title, "",
                        "myFollowPage", "myFollowPage", "my_follow_page_tab_click"
                    )
                }

            })
        }
        // Provinces are listed vertically, the default orientation of LinearLayoutManager.
        mRvProvince.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Clears the selected flags at the current indices. It does nothing for a null or empty list,
     * and skips sub-categories when listSub is null or empty.
     */
    private fun deselectProvince(list: ArrayList<Province>?) {
        if (list != null && list.size > 0) {
            list[provinceIndex].isSelect = false
            list[provinceIndex].listSub?.let { listSub ->
                if (listSub.size > 0) listSub[subTitleIndex].isSelect = false
            }
        }
    }

    /**
     * Builds the horizontal sub-category bar and resets the selection to its first entry. A click
     * on another entry moves the selected flag, scrolls the bar toward that entry, sets categoryId
     * to its id and reloads page 1. The title passed in here is the one sent with the tracking
     * call.
     */
    private fun setupSubTitleAdapter(title: String) {
        subTitleIndex = 0
        subTitleAdapter = SubTitleAdapter()
        subTitleAdapter?.setOnItemClickListener { _, _, position ->
            if (position == subTitleIndex) return@setOnItemClickListener
            val listSub = provinces[provinceIndex].listSub
            listSub ?: return@setOnItemClickListener
            listSub[subTitleIndex].isSelect = false
            listSub[position].isSelect = true
            mRvSubTitle.layoutManager?.smoothScrollToPosition(mRvSubTitle, RecyclerView.State(), position)
            subTitleIndex = position
            mRvSubTitle.adapter?.notifyDataSetChanged()
            categoryId = listSub[subTitleIndex].id
            reloadFirstPage()
            GeneralTrack.getInstance().commonPageTabClick(
                pageTitle, title, listSub[position].title,
                "myFollowPage", "myFollowPage", "my_follow_page_tab_click"
            )
        }
        mRvSubTitle.adapter = subTitleAdapter
        mRvSubTitle.layoutManager = CenterLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        subTitleReady = true
    }

    override fun lazyLoadData() {
        // The first fetch uses the same page-1 path as filter changes and retries.
        reloadFirstPage()
    }

    private var userId = ""
    private var pageTitle = ""

    /**
     * Resets paging to page 1. Filters, follow events, retries and resume all call it.
     */
    fun reloadFirstPage() {
        pageNum = 1
        loadPageData()
    }

    /**
     * If this page fails, showDefaultViewOnFirstPage steps pageNum back.
     */
    override fun onLoadMoreData() {
        pageNum++
        loadPageData()
    }

    /**
     * Follow channels send the page values as strings together with the user id and the channel.
     * Other channels request by categoryId, and nothing is requested when no creator view model
     * exists.
     */
    private fun loadPageData() {
        when (channelId) {
            -1, -2, -3 ->
                followViewModel?.getAttentionListRequest(
                    pageNum.toString(),
                    pageSize.toString(),
                    userId,
                    channelId
                )
            else -> creatorDirViewModel?.getContactMasterDetailPage(categoryId, pageNum, pageSize)
        }
    }

    override fun onRefreshData() {

    }

    /**
     * Stays true until the first successful follow-list response, which uses it to decide the
     * initial tab switch.
     */
    private var firstLoadPending = true

}
