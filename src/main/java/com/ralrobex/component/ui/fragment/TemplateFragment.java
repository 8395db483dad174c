/*
 * Builds a pull-to-refresh list page in code, requests template page data in pages of 20 through
 * TemplatePageDataViewModel, and renders it through an ILayoutRender that is also the RecyclerView
 * adapter in a 12-span grid. lazyLoadData, onRefresh, retry and filter changes all call
 * requestFirstPage; scrolling and load-more call requestMoreData. The listener in initViewModel
 * either rebuilds the whole adapter when pageBean.needRefresh is set, or appends the new sections
 * and notifies only the inserted range. Empty or failed first loads swap the list for a
 * DefaultView. LiveDataBus events update the existing section managers in place. For the
 * high-quality-comments source, comment operation events lead to a reply dialog, a delete
 * confirmation, copy or report, and delete and publish go through a CommentViewModel that is
 * created lazily.
 */
package com.ralrobex.component.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.interfaces.VerticalLoadScrollListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.comp.layoutmanager.channel.CompBeSimilarMore;
import com.ralrobex.component.comp.layoutmanager.channel.CompLabel01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleMessageBoard;
import com.ralrobex.component.ui.commonpage.TemplatePageDataViewModel;
import com.ralrobex.component.ui.commonpage.TemplatePageDataListener;
import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.CommentStatusBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.convenience.MoreItemBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.CommentOperationBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.MyAskMarkBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.StringTools;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.SafeBundleUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * perCreate reads every argument before initView runs, and the view tree is built by getJavaLayout
 * while getLayout returns 0, so fields such as menuBean and channelBean are already set when the
 * views are created.
 */
@NBSInstrumented
public class TemplateFragment extends BaseAutoLazyFragment implements OnRefreshLoadMoreListener {

  /**
   * Vertical root: topContainer wraps its content at the top, and contentContainer takes the rest
   * of the height; pushLabelContainer exists only for the local_push_msg_list source.
   */
  private LinearLayout rootLayout;
  private FrameLayout topContainer;
  private FrameLayout contentContainer;
  private FrameLayout pushLabelContainer;

  /**
   * The header and footer are created once per view; onDestroyView nulls them so initRefreshLayout
   * builds new ones for a re-created view.
   */
  private CustomSmartRefreshLayout refreshLayout;
  private CommonRefreshHeader refreshHeader;
  private CommomLoadMoreFooter loadMoreFooter;
  private VerticalLoadScrollListener loadScrollListener;

  /**
   * Centered over the list inside contentContainer and GONE until lazyLoadData or a retry shows
   * it; hideLoading stops it on every response.
   */
  private PageLoadingView loadingView;

  /**
   * Sits beneath listContainer in the same FrameLayout, so showErrorView reveals it only by
   * setting listContainer to GONE.
   */
  private DefaultView defaultView;

  private ColumnRecyclerView recyclerView;

  private FrameLayout listContainer;

  /**
   * Replaced by a new LayoutAdapter on every full render; the same object is cast to BaseAdapter
   * and LayoutAdapter wherever the code needs adapter calls.
   */
  private ILayoutRender layoutRender;
  /**
   * Latest page from the view model; its first group's sections are the rows that the comment
   * handlers scan and remove by index.
   */
  private Page page;
  private TemplatePageDataViewModel viewModel;
  /**
   * Keeps the base line from being added twice while pages keep being appended after the server
   * reports no more components.
   */
  private boolean baselineAdded = false;

  private int position;
  private MenuBean menuBean;
  private PageBean pageBean;
  private ChannelBean channelBean;
  /**
   * Set after a full render succeeds; while it is true, onGetFailed keeps the current list instead
   * of showing an error view.
   */
  private boolean needRefreshData = false;

  private CompLabel01 labelComp;

  private static final String PAGE_CHANNEL_ID = "channel_id";

  private static final String PAGE_INFOR_DATA = "page_infor_data";

  public static final String PAGE_OBJECT_DATA = "page_obj";

  private static final String PARAM_TOP_MARGIN = "param_topmarginint";

  /**
   * Next page number to request: requestFirstPage resets it to 1, and each success that reports
   * more components raises it by one.
   */
  private int pageIndex = 1;

  /**
   * Non-empty only when the fragment was built by newInstanceWithChannel; renderPageData sends
   * channel exposure tracking only in that case.
   */
  private String channelIdArg = "";

  private int defaultHintType = 2;

  CommentViewModel commentViewModel;//评论逻辑ViewModel
  CommentCommitDialog commentDialog;//评论弹窗
  /**
   * Publish target for the comment dialog; it is refreshed on every showCommentDialog call because
   * the dialog listener is created only once.
   */
  private ContentBean commentTargetBean;

  /**
   * Copied from channelBean and menuBean in initView; "-1001" and "-1002" select the message board
   * header and an empty-view variant.
   */
  private String channelId;
  private String dataSourceType;

  /**
   * Read from the raw "textLength" argument key and forwarded unchanged with every page request.
   */
  private int textLength;

  /**
   * Only the menu is stored, so the top margin defaults to 0 (no padding) and channelIdArg stays
   * empty.
   */
  public static TemplateFragment newInstance(MenuBean menuBean) {
    TemplateFragment fragment = new TemplateFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(PAGE_INFOR_DATA, menuBean);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * channelType is stored under PAGE_CHANNEL_ID and later becomes channelIdArg, which enables
   * exposure tracking after the first render.
   */
  public static TemplateFragment newInstanceWithChannel(
      MenuBean menuBean, int topMargin, ChannelBean channelBean, String channelType) {
    TemplateFragment fragment = new TemplateFragment();
    Bundle bundle = new Bundle();
    bundle.putString(PAGE_CHANNEL_ID, channelType);
    bundle.putSerializable(PAGE_INFOR_DATA, menuBean);
    bundle.putInt(PARAM_TOP_MARGIN, topMargin);
    bundle.putSerializable(PAGE_OBJECT_DATA, channelBean);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Stores textLength under the literal key "textLength", the same key perCreate reads; no channel
   * id is stored.
   */
  public static TemplateFragment newInstanceWithTextLength(
      MenuBean menuBean, int topMargin, ChannelBean channelBean, int textLength) {
    TemplateFragment fragment = new TemplateFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(PAGE_INFOR_DATA, menuBean);
    bundle.putInt(PARAM_TOP_MARGIN, topMargin);
    bundle.putSerializable(PAGE_OBJECT_DATA, channelBean);
    bundle.putInt("textLength", textLength);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void perCreate() {
    super.perCreate();
    // SafeBundleUtil falls back to "", null or 0 when a key is missing, so a fragment built by
    // newInstance still gets defined values.
    channelIdArg = SafeBundleUtil.getString(getArguments(), PAGE_CHANNEL_ID, "");
    menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), PAGE_INFOR_DATA);
    channelBean = (ChannelBean) SafeBundleUtil.getSerializable(getArguments(), PAGE_OBJECT_DATA);
    textLength = SafeBundleUtil.getInt(getArguments(), "textLength", 0);
    setIsjava(true);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // rootLayout already exists here because getJavaLayout built it; a margin of 0 leaves the
    // padding unchanged.
    int topMargin = SafeBundleUtil.getInt(getArguments(), PARAM_TOP_MARGIN, 0);
    if (topMargin != 0){
      rootLayout.setPadding(0, topMargin, 0, 0);
    }
  }

  @Override
  protected void initView(View rootView) {
    // channelId has to be set before initViewModel, which hands it to the view model.
    if (channelBean != null) {
      channelId = channelBean.getChannelId();
    }
    if (menuBean != null) {
      dataSourceType = menuBean.dataSourceType;
    }
    // Overrides the C8 background set in getJavaLayout for these data sources; the comments page
    // card uses a transparent color resource.
    if ("LIVE_RESERVATION".equals(dataSourceType) || "local_my_subscribe".equals(dataSourceType)) {
      contentContainer.setBackgroundColor(ContextCompat.getColor(contentContainer.getContext(), R.color.res_color_common_C7));
    } else if ("local_highqualitycommentspagecard".equals(dataSourceType)) {
      contentContainer
        .setBackgroundColor(ContextCompat.getColor(contentContainer.getContext(), R.color.res_color_general_00000000));
    }
    // Order matters: the refresh layout listener is attached, then the view model listener, then
    // the bus observers that read layoutRender and page.
    initRefreshLayout();
    initViewModel();
    observeEvents();
  }

  private void observeEvents() {
    // The integer is an index into layoutRender's section managers; observers here use the view
    // lifecycle owner, so they end with the view and are added again when it is re-created.
    LiveDataBus.getInstance().getLiveData("comp_manuscript_insert_", Integer.class).observe(getViewLifecycleOwner(), position -> {
      insertMoreContent(position);
    });

    LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(getViewLifecycleOwner(), event -> {
      handleFollowCreatorEvent(event);
    });

    LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).observe(getViewLifecycleOwner(), event -> {
      handleZanCreatorEvent(event);
    });

    LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class).observe(getViewLifecycleOwner(), event -> {
      handleAppointmentStatusEvent(event);
    });

    LiveDataBus.getInstance().getLiveData("refresh_live_pv", EventMessage.class).observe(getViewLifecycleOwner(), event -> {
      handleRefreshLivePv(event);
    });

    LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).observe(getViewLifecycleOwner(), isChanged -> {
      onFontSizeChanged(isChanged);
    });

    // The comment operation observer exists only for the high-quality-comments source, where each
    // section holds one comment.
    if (menuBean != null) {
      if ("local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
        // This observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class).observe(getViewLifecycleOwner(), new Observer() {
          @Override
          public void onChanged(Object o) {
            onCommentOperation((CommentOperationBean) o);
          }

          public void onCommentOperation(CommentOperationBean bean) {
            // Returns early unless the page has a first group with at least one section, so the
            // scan below can index group 0 directly.
            if (bean == null || page == null || page.getGroups() == null || page.getGroups().size() < 1) {
              return;
            }
            List<AbsGroup> groups = page.getGroups();
            if (groups.get(0) == null || page.getGroups().get(0).getSections() == null || page.getGroups().get(0).getSections().size() < 1) {
              return;
            }
            String commentId = bean.getCommentId();
            int operation = bean.getOperationType();
            ContentBean contentBean = null;
            int position = 0;
            List<AbsSection> sections = page.getGroups().get(0).getSections();
            // Linear scan over the sections of group 0, comparing the first operData entry's
            // comment id; the first match gives the bean and its section index, and with no match
            // nothing happens.
            for (int i = 0; i < sections.size(); i++) {
              AbsSection absSection = sections.get(i);
              if (absSection != null && absSection.getCompBean() != null && absSection.getCompBean().getOperDataList().size() >= 1) {
                if (absSection.getCompBean().getOperDataList().get(0) == null) {
                  continue;
                }
                ContentBean tempBean = absSection.getCompBean().getOperDataList().get(0);
                if (tempBean.getCommentInfo() == null) {
                  continue;
                }
                if (commentId.equals(tempBean.getCommentInfo().getCommentId())) {
                  contentBean = tempBean;
                  position = i;
                  break;
                }
              }
            }
            // 0 回复, 2 复制, 3 删除, 4 举报
            int from = 0;
            // Maps the bus operation types to handleCommentOperation codes: 7 gives 2 (copy), 18
            // gives 3 (delete), 17 gives 0 (reply) and 16 gives 4 (report); any other type keeps 0
            // and is handled as a reply.
            switch (operation) {
              case 7:
                from = 2;
                break;
              case 18:
                from = 3;
                break;
              case 17:
                from = 0;
                break;
              case 16:
                from = 4;
                break;
              default:
                break;
            }
            if (contentBean != null) {
              handleCommentOperation(contentBean, from, position);
            }
          }
        });
      }
    }
  }

  private void insertMoreContent(Integer position) {
    if (layoutRender != null) {
      List<ItemLayoutManager> compList = layoutRender.getAllSectionLayoutManager();
      // Positions past the end are ignored, and only a CompBeSimilarMore manager supplies extra
      // contents, which the view model inserts after that position.
      if (position < compList.size()) {
        ItemLayoutManager compBaseManager = compList.get(position);
        if (compBaseManager instanceof CompBeSimilarMore) {
          CompBeSimilarMore compBeSimilarMore = (CompBeSimilarMore) compBaseManager;
          List<ContentBean> moreContents = compBeSimilarMore.getMoreList();
          viewModel.contentDataInsertToPositionPage(moreContents, position);
        }
      }
    }
  }

  /**
   * The four card-state handlers share this guard; an adapter is only ever set by
   * resetLayoutAdapter, so a non-null adapter also means layoutRender is set.
   */
  private void handleFollowCreatorEvent(EventMessage event) {
    if (event == null || recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    List<ItemLayoutManager> compList = layoutRender.getAllSectionLayoutManager();
    // ContentCardUtils receives every section manager and updates the matching cards in place,
    // without reloading the page.
    ContentCardUtils.onUserFollowChanged(event, compList);
  }

  private void handleZanCreatorEvent(EventMessage event) {
    if (event == null || recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    List<ItemLayoutManager> compList = layoutRender.getAllSectionLayoutManager();
    ContentCardUtils.onContentZanChanged(event, compList);
  }

  private void handleAppointmentStatusEvent(EventMessage event) {
    if (event == null || recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    List<ItemLayoutManager> compList = layoutRender.getAllSectionLayoutManager();
    ContentCardUtils.onAppointmentChanged(event, compList);
  }

  private void handleRefreshLivePv(EventMessage event) {
    if (event == null || recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    List<ItemLayoutManager> compList = layoutRender.getAllSectionLayoutManager();
    ContentCardUtils.onLivePvChanged(event, compList);
  }

  private void onFontSizeChanged(Boolean isChanged) {
    // Unboxes the Boolean; a true value rebinds every row so the new font size applies to views
    // that are already bound.
    if (isChanged && recyclerView != null && recyclerView.getAdapter() != null) {
      recyclerView.getAdapter().notifyDataSetChanged();
    }
  }

  private void initViewModel() {
    // The view model gets the channel bean and id before any request, since requestFirstPage only
    // passes page number, size, position, menu and text length.
    viewModel = getViewModelThis(TemplatePageDataViewModel.class);
    viewModel.setChannelBean(channelBean);
    viewModel.setChannelId(channelId);
    viewModel.observeTemplatePageDataListener(this, new TemplatePageDataListener() {

      @Override
      public void onPageDataSuccess(Page templatePage, PageBean pageBean) {
        // page and pageBean have to be stored first, because finishRefreshAndLoad and hasMoreComps
        // both read pageBean.
        page = templatePage;
        TemplateFragment.this.pageBean = pageBean;
        finishRefreshAndLoad();
        hideLoading();
        // needRefresh chooses a full rebuild through renderPageData; otherwise the new page is
        // appended to the current adapter.
        if (pageBean.needRefresh) {
          showContentList();
          needRefreshData = true;
          renderPageData();
        } else {
          // Rows counted before and after renderPage(page, false) give the inserted range, e.g. 20
          // rows before and 35 after notify 15 items inserted at 20.
          int start = layoutRender.getAllSectionLayoutManager().size();
          layoutRender.renderPage(page, false);
          // When no more components remain, the base line is appended once; more components clear
          // the flag so a later final page can add it.
          if (!hasMoreComps()) {
            if (!baselineAdded) {
              layoutRender.addBaseLine(page);
              baselineAdded = true;
            }
          } else {
            baselineAdded = false;
          }
          int total = layoutRender.getAllSectionLayoutManager().size();
          ((BaseAdapter) layoutRender).notifyItemRangeInserted(start, total - start);
        }

        // An empty first page shows an error view, type 3 for a weak network and type 4 otherwise,
        // and clears needRefreshData so later failures also show errors.
        if (pageIndex == 1 && page.getGroups().get(0).getSections().size() == 0) {
          needRefreshData = false;
          if (pageBean != null && pageBean.isWeakNet()) {
            showErrorView(3);
          } else {
            showErrorView(4);
          }
        }
        // totalCompSize > 0 turns load-more on and advances pageIndex; after the first successful
        // page of a longer list pageIndex is 2, which also allows ahead loading.
        boolean hasMoreComps = hasMoreComps();
        refreshLayout.setEnableLoadMore(hasMoreComps);
        if (hasMoreComps) {
          pageIndex = pageIndex + 1;
        }
        if (loadScrollListener != null) {
          // Overrides the true set by finishRefreshAndLoad a few lines earlier, so prefetching
          // stays on only while more components exist.
          loadScrollListener.setOneAheadLoadMore(hasMoreComps);
        }
      }

      /**
       * 插入数据到页面
       */
      @Override
      public void onInsertDataToPage() {
        // Insert position and count come from the stored pageBean; the renderer adds those
        // sections before the adapter is notified of the same range.
        TemplateFragment.this.layoutRender
          .itemRangeInserted(page, TemplateFragment.this.pageBean.insertPosition,
            pageBean.insertTotalNum);
        BaseAdapter baseAdapter = (BaseAdapter) layoutRender;
        baseAdapter.notifyItemRangeInserted(TemplateFragment.this.pageBean.insertPosition,
          TemplateFragment.this.pageBean.insertTotalNum);
        baseAdapter.notifyDataSetChanged();
      }

      @Override
      public void onPageDataSetChanged(int startPosition, int nums) {
        // Rebinds a range of existing managers, e.g. startPosition 5 and nums 3 update managers 5,
        // 6 and 7, each with its own index.
        if (TemplateFragment.this.layoutRender != null) {
          List<ItemLayoutManager> managerList = TemplateFragment.this.layoutRender
            .getAllSectionLayoutManager();
          for (int i = startPosition, size = startPosition + nums; i < size; i++) {
            ItemLayoutManager manager = managerList.get(i);
            manager.updateData(i);
            manager.updateMaterInforView(i);
          }
        }
      }

      @Override
      public void onGetFailed(int errorCode, String errorMsg) {
        // Ends the refresh state and the spinner on every failure; error code -1 picks error view
        // 3 and any other code picks 1.
        finishRefreshAndLoad();
        hideLoading();
        if (!needRefreshData) {
          if (errorCode == -1) {
            showErrorView(3);
          } else {
            showErrorView(1);
          }
        }
      }
    });
  }

  @Override
  protected View getJavaLayout() {
    // The whole tree is made in code: rootLayout holds topContainer, then contentContainer with
    // the refresh layout and the centered loading view.
    rootLayout = new LinearLayout(activity);
    rootLayout.setOrientation(LinearLayout.VERTICAL);

    topContainer = new FrameLayout(activity);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.addView(topContainer, layoutParams);

    contentContainer = new FrameLayout(activity);
    contentContainer.setBackgroundColor(ContextCompat.getColor(contentContainer.getContext(), R.color.res_color_common_C8));
    // Inflated without a parent, so the refresh layout gets the default layout params of
    // contentContainer when it is added.
    refreshLayout = (CustomSmartRefreshLayout) LayoutInflater.from(activity)
      .inflate(R.layout.page_layout_smartrefreshlayout, null);
    FrameLayout contentLayout = createContentLayout();
    refreshLayout.addView(contentLayout);
    contentContainer.addView(refreshLayout);

    FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    loadingLayoutParams.gravity = Gravity.CENTER;
    loadingView = new PageLoadingView(activity);
    loadingView.setLayoutParams(loadingLayoutParams);
    loadingView.setVisibility(View.GONE);
    contentContainer.addView(loadingView);

    // Weight 1 with MATCH_PARENT makes contentContainer fill the height that topContainer leaves.
    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentLayoutParams.weight = 1;

    rootLayout.addView(contentContainer, contentLayoutParams);
    return rootLayout;
  }

  private FrameLayout createContentLayout() {
    FrameLayout.LayoutParams listContainerLayoutParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // listContainer holds the RecyclerView and, for the push message list, the sticky date label
    // on top of it.
    listContainer = new FrameLayout(activity);
    listContainer.setLayoutParams(listContainerLayoutParams);
    recyclerView = (ColumnRecyclerView) LayoutInflater.from(activity)
      .inflate(R.layout.page_layout_columnrecyclerview, null);
    listContainer.addView(recyclerView);

    // For the push message list a CompLabel01 is prepared and bound at index 0 with null data; it
    // stays INVISIBLE until the scroll listener finds a dated item.
    if ("local_push_msg_list".equals(menuBean.dataSourceType)) {
      pushLabelContainer = new FrameLayout(activity);
      LinearLayout.LayoutParams pushLabelLayoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      listContainer.addView(pushLabelContainer, pushLabelLayoutParams);
      pushLabelContainer.removeAllViews();
      labelComp = new CompLabel01();
      View view = LayoutInflater.from(getContext())
        .inflate(labelComp.getItemViewType(), pushLabelContainer, false);
      pushLabelContainer.addView(view);
      pushLabelContainer.setVisibility(View.INVISIBLE);
      labelComp.prepareItem(view, 0);
      labelComp.bindItem(view, 0, null);
    }
    // Has to run after labelComp exists, because initRecyclerView adds the sticky label scroll
    // listener that reads labelComp.
    initRecyclerView();
    // defaultView is sized to the whole screen and added before listContainer, so the list draws
    // over it until showErrorView hides the list.
    FrameLayout.LayoutParams defaultViewLayoutParams = new FrameLayout.LayoutParams(
        ScreenUtils2.getScreenWidth(),
        ScreenUtils2.getScreenHeight());
    defaultView = new DefaultView(activity);
    defaultView.setTopViewWeight(120);
    defaultView.setLayoutParams(defaultViewLayoutParams);
    FrameLayout basEalableFrameLayout = new FrameLayout(activity);
    FrameLayout.LayoutParams basEalableFrameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
    basEalableFrameLayout.setLayoutParams(basEalableFrameLayoutParams);
    basEalableFrameLayout.addView(defaultView);
    basEalableFrameLayout.addView(listContainer);
    return basEalableFrameLayout;
  }

  private void initRefreshLayout() {
    // Header and footer are reused if they still exist; after onDestroyView they are null and get
    // rebuilt here.
    if (refreshHeader == null) {
      refreshHeader = new CommonRefreshHeader(getActivity());
      refreshLayout.setRefreshHeader(refreshHeader);
    }
    // Pull-to-refresh is disabled for the search sources and the high-quality-comments card; every
    // other source can pull to refresh.
    if ("local_searchresulttab".equals(menuBean.dataSourceType)
      || "local_highqualitycommentspagecard".equals(menuBean.dataSourceType) || "local_searchresultpage".equals(menuBean.dataSourceType)
      || "recommend_list_search".equals(menuBean.dataSourceType)) {
      refreshLayout.setEnableRefresh(false);
    } else {
      refreshLayout.setEnableRefresh(true);
    }
    refreshLayout.setOnRefreshLoadMoreListener(this);
    if (loadMoreFooter == null) {
      loadMoreFooter = new CommomLoadMoreFooter(getActivity());
      loadMoreFooter.setDescTextColor(ContextCompat.getColor(getActivity(), R.color.color_93959D));
      refreshLayout.setRefreshFooter(loadMoreFooter);
    }
    // Load-more starts off and is enabled only after a page reports more components.
    refreshLayout.setEnableLoadMore(false);
  }

  /**
   * The position is also written into menuBean and passed with every page request.
   */
  public void setPosition(int position) {
    this.position = position;
    if (menuBean != null) {
      menuBean.setPosition(position);
    }
  }

  public int getPosition() {
    return position;
  }

  /**
   * Returns no layout resource; the view comes from getJavaLayout.
   */
  @Override
  protected int getLayout() {
    return 0;
  }

  @Override
  protected void lazyLoadData() {
    // These two sources post -2 on show_default_view instead of showing the local loading view.
    if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
      LiveDataBus.getInstance().getLiveData("show_default_view").postValue(-2);
    } else if (menuBean != null && "local_searchresulttab".equals(menuBean.dataSourceType)) {
      LiveDataBus.getInstance().getLiveData("show_default_view").postValue(-2);
    } else {
      if (loadingView != null) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
      }
    }

    // A lazy load is not a pull refresh, so finishRefreshAndLoad will end the header without the
    // timed message.
    pullRefreshing  = false;
    // Channel "-1001" refreshes the ask mark data and puts a single message board item in
    // topContainer, bound with fromPage "local_politics_leaveword".
    if ("-1001".equals(channelId)) {
      refreshAskMarkData();
      // Clearing first keeps repeated lazyLoadData calls from onResume from stacking boards.
      topContainer.removeAllViews();
      CompSingleMessageBoard singleMessageBoardBaseManager = new CompSingleMessageBoard();
      int itemType = singleMessageBoardBaseManager.getItemViewType();
      View root = LayoutInflater.from(getContext()).inflate(itemType, topContainer, false);
      topContainer.addView(root);
      NavigationBeanNews navigationBeanNews = new NavigationBeanNews();
      navigationBeanNews.setFromPage("local_politics_leaveword");
      singleMessageBoardBaseManager.prepareItem(root, 0);
      singleMessageBoardBaseManager.bindItem(root, 0, navigationBeanNews);
    }
    requestFirstPage();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling lets initRefreshLayout create fresh header and footer views for the next view.
    refreshHeader = null;
    loadMoreFooter = null;
  }

  private void resetLayoutAdapter() {
    // The old managers are released before a new LayoutAdapter replaces them, so each full render
    // starts from an empty adapter.
    if (layoutRender != null) {
      layoutRender.releaseLayoutManagers();
    }
    layoutRender = new LayoutAdapter();
    recyclerView.setAdapter((BaseAdapter) layoutRender);
  }

  private void renderPageData() {
    // Nothing to render before the first success has stored a page.
    if (page == null) {
      return;
    }
    // The comments page card gets the base line color "#99FFFFFF" when the server sends none.
    if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)
      && pageBean != null) {
      if (StringUtils2.isEmpty(pageBean.getBaselineColor())) {
        pageBean.setBaselineColor("#99FFFFFF");
      }
    }
    // The page gets this fragment before rendering, then a fresh adapter receives renderPage(page,
    // true).
    page.setFragment(this);
    resetLayoutAdapter();
    if (layoutRender != null) {
      layoutRender.renderPage(page, true);
      // For the activity channel source only the first section manager is flagged as in-channel.
      if ("local_activity_channel_page".equals(dataSourceType)) {
        List<ItemLayoutManager> groupComponentManagerList = layoutRender.getAllSectionLayoutManager();
        if (groupComponentManagerList.size() > 0) {
          groupComponentManagerList.get(0).setInChannelFlag(true);
        }
      }
      if (!hasMoreComps()) {
        baselineAdded = true;
        layoutRender.addBaseLine(page);
      } else {
        baselineAdded = false;
      }
      layoutRender.notifyDataSetChanged();
    }
    // Channel exposure is sent once per fragment, after the first full render, using duration;
    // exposureTracked flips to false.
    if (pageBean != null && !TextUtils.isEmpty(channelIdArg) && exposureTracked) {
      exposureTracked = false;
      TrackContentBean trackContentBean = new TrackContentBean();
      trackContentBean.pageBeanToTrackContentBean(pageBean);
      trackContentBean.setExposure(duration);
      CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }
  }

  private void initRecyclerView() {
    // Keeps 4 off-screen item views cached and gives view type 0 a pool of up to 10.
    recyclerView.setItemViewCacheSize(4);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    // Change animations are off and the change duration is 0, so the many notify calls rebind rows
    // without animating them.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    recycledViewPool.setMaxRecycledViews(0, 10);
    recyclerView.setRecycledViewPool(recycledViewPool);
    recyclerView.getItemAnimator().setChangeDuration(0);
    // A 12-span grid: each row's span is 12 divided by its manager's item span, e.g. item span 3
    // gives 4 spans (three per row) and item span 1 fills the row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Returns 0 while the renderer holds no managers.
        if (layoutRender.getAllSectionLayoutManager().size() == 0) {
          return 0;
        }
        return 12 / layoutRender.getAllSectionLayoutManager().get(position).getItemSpan();
      }
    });
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.addItemDecoration(new Decoration());
    // The ahead-load scroll listener is added only once and stays off until the first response
    // arms it.
    if (loadScrollListener == null) {
      loadScrollListener = new VerticalLoadScrollListener(aheadLoadListener);
      recyclerView.addOnScrollListener(loadScrollListener);
    }
    loadScrollListener.setOneAheadLoadMore(false);
    recyclerView.registerLayoutListener();
    // Visibility tracking is set up on R.id.player_container; callbacks a and d forward the
    // position to onItemVisible, and b and c forward it to onItemInVisible.
    recyclerView.visibilityHelper.a(recyclerView, R.id.player_container, true, 1, false, new com.github.mminng.itemvisibility.a.a() {
      @Override
      public void a(View view, int position) {
        super.a(view, position);
        ((LayoutAdapter) layoutRender).onItemVisible(position);
      }

      @Override
      public void b(View view, int position) {
        super.b(view, position);
        ((LayoutAdapter) layoutRender).onItemInVisible(position);
      }

      @Override
      public void c(View view, int position) {
        super.c(view, position);
        ((LayoutAdapter) layoutRender).onItemInVisible(position);
      }

      @Override
      public void d(View view, int position) {
        super.d(view, position);
        ((LayoutAdapter) layoutRender).onItemVisible(position);
      }
    });
    // The push message list gets a sticky date header that follows scrolling.
    if ("local_push_msg_list".equals(menuBean.dataSourceType)) {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (labelComp == null) {
            return;
          }
          // Probes the list at the label's horizontal center, 5 px from the top; that row's
          // content description carries its record date.
          View stickyItemView = recyclerView.findChildViewUnder(labelComp.getLlItemParent().getMeasuredWidth() / 2, 5);
          if (stickyItemView != null && stickyItemView.getContentDescription() != null) {
            if (pushLabelContainer.getVisibility() == View.INVISIBLE) {
              pushLabelContainer.setVisibility(View.VISIBLE);
            }
            // The label text changes only when the date changes, and is built by
            // TimeUtils.relativeDayLabel from the stored date string.
            if (!stickyItemView.getContentDescription().equals(labelComp.getRecordDate())) {
              String recordDate = String.valueOf(stickyItemView.getContentDescription());
              labelComp.setRecordDate(recordDate);
              labelComp.setData(TimeUtils.relativeDayLabel(recordDate));
            }
          }
          // Probes just below the label; row view types are layout ids, so a match with
          // comp_label_01 means the next date label is arriving.
          View nextStickyItemView = recyclerView.findChildViewUnder(labelComp.getLlItemParent().getMeasuredWidth() / 2, labelComp.getLlItemParent().getMeasuredHeight() + 1);
          if (nextStickyItemView != null) {
            int type = gridLayoutManager.getItemViewType(nextStickyItemView);
            // Offset is the next label's top minus the label height, e.g. a 48 px label with the
            // next label at top 30 moves up by 18 px, so it is pushed away.
            float cellTitleOffset = nextStickyItemView.getTop() - labelComp.getLlItemParent().getMeasuredHeight();
            if (type == R.layout.comp_label_01) {
              // At or above the top edge, and for any other row type, the translation returns to
              // 0.
              if (nextStickyItemView.getTop() > 0) {
                labelComp.getLlItemParent().setTranslationY(cellTitleOffset);
              } else {
                labelComp.getLlItemParent().setTranslationY(0);
              }
            } else {
              labelComp.getLlItemParent().setTranslationY(0);
            }
          }
        }
      });
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    requestMoreData();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // A pull refresh hides the error view, posts -1 for the comments card, clears the requested
    // page keys in ContentCardUtils and reloads page 1.
    if (defaultView != null) {
      defaultView.hide();
    }
    if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
      LiveDataBus.getInstance().getLiveData("show_default_view").postValue(-1);
    }
    pullRefreshing = true;
    ContentCardUtils.clearRequestedPageKeys();
    requestFirstPage();
  }

  /**
   * True only for a user pull refresh; finishRefreshAndLoad then sets the header text and holds
   * the header for 1000 ms.
   */
  private boolean pullRefreshing;

  /**
   * Starts true and is cleared by the first exposure sent from renderPageData.
   */
  private boolean exposureTracked = true;

  /**
   * 请求第一页数据
   */
  private void requestFirstPage() {
    // Page size is a constant 20; menuBean also carries the filter fields set by updateFilter.
    pageIndex = 1;
    viewModel.sendPageDataRequest(getContext(), pageIndex, 20, position, menuBean, textLength);
  }

  /**
   * 请求下一页数据
   */
  private void requestMoreData() {
    // The recommend_list_search source delays the request by 800 ms on the main thread; pageIndex
    // is read when the Runnable runs, not when it is posted.
    if (this.menuBean != null && "recommend_list_search"
      .equals(this.menuBean.dataSourceType)) {
      ThreadPoolUtil.postToMainThreadDelayed(new Runnable(){
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
          // The request is wrapped in the run hooks of the tracking library.
          NBSRunnableInstrumentation.preRunMethod(this);
          viewModel.sendPageDataRequest(getContext(), pageIndex, 20, position, menuBean, textLength);
          NBSRunnableInstrumentation.sufRunMethod(this);
        }
      }, 800);
    } else {
      viewModel.sendPageDataRequest(getContext(), pageIndex, 20, position, menuBean, textLength);
    }
  }

  private boolean hasMoreComps() {
    // Reads pageBean directly, so it is only called after a success has stored one.
    return pageBean.totalCompSize > 0;
  }

  public void finishRefreshAndLoad() {
    if (refreshLayout != null) {
      // Full-render responses end only the refresh; a pull refresh first shows the header message
      // and finishes after 1000 ms.
      if (pageBean != null && pageBean.needRefresh) {
        if (pullRefreshing) {
          if (refreshHeader != null) {
            refreshHeader.setTvDesc(getString(R.string.refresh_head_msg_zui_news));
          }
          refreshLayout.finishRefresh(1000);
        } else {
          refreshLayout.finishRefresh();
        }

      } else {
        // Append responses end both states, since they may come from a footer load or a refresh.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
      }
    }
    if (loadScrollListener != null) {
      // Re-arms ahead loading after every response; after a success onPageDataSuccess then sets it
      // to hasMoreComps, while after a failure it stays true.
      loadScrollListener.setOneAheadLoadMore(true);
    }
  }

  private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
    @Override
    public void aheadLoadMoreData() {
      // pageIndex above 1 means a first page loaded and reported more components, so no prefetch
      // starts before that.
      if (pageIndex > 1) {
        requestMoreData();
      }
    }

    @Override
    public void isTop() {
    }
  };

  private void hideLoading() {
    // Posts -3 on show_default_view each time loading ends, whether the load succeeded or failed.
    LiveDataBus.getInstance().getLiveData("show_default_view").postValue(-3);
    if (loadingView != null) {
      loadingView.stopLoading();
      loadingView.setVisibility(View.GONE);
    }
  }

  private void showContentList() {
    // Restores the list over the default view; the comments card also posts -1.
    if (defaultView != null) {
      defaultView.hide();
    }
    if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
      LiveDataBus.getInstance().getLiveData("show_default_view").postValue(-1);
    }
    listContainer.setVisibility(View.VISIBLE);
  }

  /**
   * 出错后显示的默认页面
   */
  private void showErrorView(int defaultViewType) {
    // Does nothing until createContentLayout has built the default view.
    if (defaultView == null) {
      return;
    }
    listContainer.setVisibility(View.GONE);
    // With no network the requested type is replaced by 3, whatever the caller passed.
    if (!NetworkUtils.isNetAvailable()) {
      defaultViewType = 3;
    }
    // Retry shows the spinner, restores the list and reloads page 1 as a non-pull refresh.
    defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
      @Override
      public void onRetryClick() {
        if (loadingView != null) {
          loadingView.setVisibility(View.VISIBLE);
          loadingView.showLoading();
        }
        showContentList();
        pullRefreshing = false;
        requestFirstPage();
      }
    });
    // Type 4 has per-source variants: search sources use showWithWeight(8, 154, 392), the push
    // list 6, subscriptions 13, channels "-1001" or "-1002" 24; the comments card hides its own
    // view and posts the type on show_default_view.
    if (4 == defaultViewType) {
      if (menuBean != null && ("recommend_list_search".equals(menuBean.dataSourceType)
        || "local_searchresulttab".equals(menuBean.dataSourceType)
        || "local_searchresultpage"
        .equals(menuBean.dataSourceType))) {
        defaultView.showWithWeight(8, 154, 392);
      } else if (menuBean != null && "local_push_msg_list".equals(menuBean.dataSourceType)) {
        defaultView.show(6);
      } else if (menuBean != null && "local_my_subscribe".equals(menuBean.dataSourceType)) {
        defaultView.show(13);
      } else if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
        defaultView.hide();
        LiveDataBus.getInstance().getLiveData("show_default_view").postValue(defaultViewType);
      } else if ("-1001".equals(channelId) || "-1002".equals(channelId)) {
        defaultView.show(24);
      } else {
          defaultView.show(defaultViewType);
      }
    } else {
      defaultView.show(defaultViewType);
    }
  }

  public void updateFilter(List<MoreItemBean> moreSelectedList, String fId) {
    // The new filter is stored on menuBean so the next page request carries it; without a refresh
    // layout or menu nothing changes.
    if (refreshLayout != null && menuBean != null) {
      menuBean.fid = fId;
      menuBean.moreSelectList = moreSelectedList;
      if (recyclerView.canScrollVertically(-1)) {
        recyclerView.scrollToPosition(0);
      }
      // autoRefresh returns false when it does not start a refresh, e.g. when refresh is disabled
      // for search sources, and page 1 is then requested directly.
      if (!refreshLayout.autoRefresh()) {
        requestFirstPage();
      }
    }
  }

  @Override
  public void clickTabAutoRefresh() {
    // Scrolls to the top first so the header can show, and skips autoRefresh while a refresh is
    // already running.
    if (recyclerView != null) {
      if (recyclerView.canScrollVertically(-1)) {
        recyclerView.scrollToPosition(0);
      }
    }
    if (refreshLayout != null) {
      if (!refreshLayout.isRefreshing()) {
        refreshLayout.autoRefresh();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The global flag is cleared before reloading, so only the first fragment that resumes after
    // it was set reloads.
    if (GlobalAppCacheData.PAGE_NEED_REFRESH) {
      GlobalAppCacheData.PAGE_NEED_REFRESH = false;
      lazyLoadData();
    }
  }

  private void refreshAskMarkData() {
    // Only the four-argument onSuccess does work: it stores a non-empty meta md5 with
    // AppConfigStore.setAskRedPointData.
    Logger.t("TemplateFragment").d((Object) "refreshAskMarkData======>0");
    CommonNetUtils.getInstance().getMyAskMarkData(new BaseObserver<MyAskMarkBean>() {
      @Override
      protected void onSuccess(MyAskMarkBean bean) {
      }

      @Override
      protected void dealSpecialCode(int code, String msg) {
        //特殊code不处理
      }

      @Override
      protected void onSuccess(MyAskMarkBean bean, MetaBean meta, String msg, int id) {
        if (meta != null && !StringUtils2.isEmpty(meta.getMd5())) {
          AppConfigStore.setAskRedPointData(meta.getMd5());
          Logger.t("TemplateFragment").d((Object) "refreshAskMarkData======>1");
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Exposure is sent again on destroy with the current duration whenever a page was loaded.
    if (pageBean != null) {
      TrackContentBean trackContentBean = new TrackContentBean();
      trackContentBean.pageBeanToTrackContentBean(pageBean);
      trackContentBean.setExposure(duration);
      CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }
    if (menuBean != null && "local_highqualitycommentspagecard".equals(menuBean.dataSourceType)) {
      LiveDataBus.getInstance().getLiveData("comment_operation_event", CommentOperationBean.class).removeObservers(this);
    }
    LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).removeObservers(this);
    LiveDataBus.getInstance().getLiveData("zan_creator_event", EventMessage.class).removeObservers(this);
    LiveDataBus.getInstance().getLiveData("apponintment_status_event", EventMessage.class).removeObservers(this);
    LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).removeObservers(this);
    // Header and footer references are dropped along with the observers of this owner.
    refreshHeader = null;
    loadMoreFooter = null;
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rebinds every row so the layout can follow the new configuration.
    if (layoutRender != null) {
      layoutRender.notifyDataSetChanged();
    }
  }

  private void initCommentListener() {
    // Created lazily by deleteComment or submitComment; the listener is observed with the activity
    // as owner, and only the delete callbacks act.
    commentViewModel = getViewModel(CommentViewModel.class);
    commentViewModel.observeCommentListener(getActivity(), new ICommentDataNewListener() {

      @Override
      public void onGetLevelInfoBeanListSuccess(List<CommentItem> cuList, int currentPageCount,
          int totalPage) {

      }

      @Override
      public void onGetAllDataSuccess(List<CommentStatusBean> commentStatusList,
          List<PersonalInfoBean> personalInfoList, List<CommentItem> cuList, int totalPage,
          int currentPageCount) {

      }

      @Override
      public void onGetMastersAuthenticationListSuccess(List<PersonalInfoBean> personalInfoList,
          List<CommentItem> cuList, int totalPage, int currentPageCount) {
      }

      @Override
      public void onGetMastersAuthenticationListFailure(String msg, int type) {
      }

      @Override
      public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String msg) {

      }

      @Override
      public void onSubmitPushCommentFail(int type, String msg) {

      }

      @Override
      public void onGetCommentListSuccess(CommentListBean commentListBean) {

      }

      @Override
      public void onGetCommentListFail(int type, String msg) {

      }

      @Override
      public void onGetSecondCommentListSuccess(int position, CommentListBean commentListBean) {

      }

      @Override
      public void onGetSecondCommentListFail() {

      }

      @Override
      public void onGetSingleMastersAuthenticationDataSuccess(
          PersonalInfoBean personalInfoBeanList, int position) {

      }

      @Override
      public void onGetCommentStatusListFailure(String msg, int type) {
      }

      @Override
      public void delCommentSuccess(int position) {
        // Removes the section at the index found in onCommentOperation from group 0 and tells the
        // renderer the same row was removed, so data and rows stay aligned.
        pullRefreshing = false;
        page.getGroups().get(0).getSections().remove(position);
        layoutRender.itemRemoved(position);
      }

      @Override
      public void delCommentFail(String msg) {
        ToastUtils2.showToast(msg);
      }
    });
  }

  @Override
  protected String getLogTag() {
    return "TemplateFragment";
  }

  private void handleCommentOperation(ContentBean contentBean, int operation, int position) {
    // Codes come from onCommentOperation: 0 reply and 4 report need login first, 3 asks for
    // confirmation, 2 copies.
    if (operation == 0) {
      if (!PDUtils.isLogin()) {
        ProcessUtils.toOneKeyLoginActivity();
        return;
      }
      showCommentDialog(contentBean, position);
    } else if (operation == 3) {
      // The positive button, labelled cancel, runs only click tracking; the negative button,
      // labelled yes, deletes the comment at that position.
      new AlertDialog(getActivity()).builder()
          .setTitle(ResUtils.getString5(com.ralrobex.comment.R.string.del_comment_tip))
          .setPositiveButton(ResUtils.getString5(com.ralrobex.comment.R.string.res_cancel), TemplateFragment::handleDialogCancel)
          .setNegativeButton(ResUtils.getString5(com.ralrobex.comment.R.string.yes_btn), (v) -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            deleteComment(contentBean, position);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }).show();
    } else if (operation == 2) {
      // An empty real comment content copies nothing and shows the copy-fail toast.
      boolean flag = false;
      if (!StringUtils2.isEmpty(
          contentBean.getCommentInfo().getRealCommentContent())) {
        StringTools.copyToClipboard(contentBean.getCommentInfo().getRealCommentContent());
        flag = true;
      }
      if (flag) {
        ToastUtils2.showToast(ResUtils.getString5(com.ralrobex.comment.R.string.comment_copy_success));
      } else {
        ToastUtils2.showToast(ResUtils.getString5(com.ralrobex.comment.R.string.comment_copy_fail));
      }
    } else if (operation == 4) {
      if (!PDUtils.isLogin()) {
        ProcessUtils.toOneKeyLoginActivity();
        return;
      }
      // The report payload carries content, relation and comment ids as JSON; relType and
      // commentId are converted to strings.
      TransparentBean bean = new TransparentBean();
      bean.setContentId(contentBean.getObjectId());
      bean.setContentType(contentBean.getObjectType());
      bean.setTargetRelId(contentBean.getRelId());
      bean.setTargetRelType(contentBean.getRelType() + "");
      bean.setCommentId(String.valueOf(contentBean.getCommentInfo().getCommentId()));
      ProcessUtils.goReport(GsonUtils.toJson(bean), "0");
    }
  }

  /**
   * Runs only the click tracking hooks for the cancel button.
   */
  private static void handleDialogCancel(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }


  public void showCommentDialog(ContentBean contentBean, int position) {
    // No user token sends the user to one-key login instead of opening the dialog.
    if (TextUtils.isEmpty(AppConfigStore.getUserToken())) {
      ProcessUtils.toOneKeyLoginActivity();
      return;
    }
    // The dialog and its listener are made only once. Publish uses the contentBean from the
    // latest call.
    commentTargetBean = contentBean;
    // The dialog, its track bean and its listener are built from the first contentBean only; later
    // calls reuse them.
    if (commentDialog == null) {
      commentDialog = new CommentCommitDialog(getActivity());
      TrackContentBean trackContentBean = CommonTrack.getInstance()
          .getTrackContentBean(contentBean.getFromPage(), contentBean.getPageId(),
              contentBean.getObjectId(),
              contentBean.getObjectType(), contentBean.getNewsTitle(),
              "");
      commentDialog.setTrackContentBean(trackContentBean);
      commentDialog.setCommitDialogListener(new CommitDialogListener() {

        @Override
        public void publish(String content, String imgPath) {
          commentDialog.dismiss();
          // Empty text with no image shows a toast; text only uses comment type "2", and an image
          // path uses "3".
          if (StringUtils2.isEmpty(content.trim()) && StringUtils2.isEmpty(imgPath)) {
            ToastUtils2.showToast(ResUtils.getString5(R.string.res_comment_no_input_tips));
          } else {
            commentDialog.clearEditText();
            if (StringUtils2.isEmpty(imgPath)) {
              submitComment(commentTargetBean, content, "2", "");
            } else {
              submitComment(commentTargetBean, content, "3", imgPath);
            }
          }
        }

        @Override
        public void getUnloadImg(ArrayList<String> list) {
        }
      });
    }
    if (commentDialog != null) {
      String toUserName = "";
      if (contentBean != null && contentBean.getRmhInfo() != null) {
        toUserName = contentBean.getRmhInfo().getRmhName();
      }
      // Position -1 shows the default hint; other positions show the author name when there is
      // one, else the default hint.
      if (position == -1) {
        commentDialog.showDefaultHint(defaultHintType);
      } else {
        if (StringUtils2.isNotEmpty(toUserName)) {
          commentDialog.showUserName(toUserName);
        } else {
          commentDialog.showDefaultHint(defaultHintType);
        }
      }
      commentDialog.showWithSoftBoard();
    }
  }

  private void deleteComment(ContentBean contentBean, int position) {
    // The comment view model and its listener are set up before the first delete so
    // delCommentSuccess can receive the result.
    if (commentViewModel == null) {
      initCommentListener();
    }
    // The section index is passed through so the success callback can remove that same row.
    commentViewModel.delComment(contentBean.getCommentInfo().getCommentId(), contentBean.getObjectId(),
        contentBean.getCommentInfo().uuid, position);

  }

  /**
   * 提交评论内容
   */
  private void submitComment(ContentBean contentBean, String commentStr, String commentType,
      String imagePath) {
    // Builds the comment request from the target content; position, parent id and root id are all
    // "-1".
    if (commentViewModel == null) {
      initCommentListener();
    }
    PublishCommentParameterBean commentParameterBean = new PublishCommentParameterBean();
    commentParameterBean.setPosition(-1);
    commentParameterBean.setCommentContent(commentStr);
    commentParameterBean.setCommentType(commentType);
    commentParameterBean.setCommentPics(imagePath);
    commentParameterBean.setTargetId(contentBean.getObjectId());
    commentParameterBean.setTargetType(contentBean.getObjectType());
    commentParameterBean.setTargetRelId(contentBean.getRelId());
    commentParameterBean.setTargetRelType(contentBean.getRelType() + "");
    commentParameterBean.setParentId("-1");
    commentParameterBean.setRootCommentId("-1");
    commentParameterBean.setTargetTitle(contentBean.getNewsTitle());
    commentParameterBean.setKeyArticle(contentBean.getKeyArticle());
    commentParameterBean.setTargetRelObjectId(contentBean.getContentRelId());
    commentParameterBean.setLeaderArticle(contentBean.getLeaderArticle());
    commentViewModel.submitComment(commentParameterBean);
  }
}
