/*
 * Shows the comments this device has posted as a visitor, one page at a time, and opens the
 * commented article when its title is tapped. initView wires the list, load-more, the click
 * handler and the view model observer. lazyLoadData asks for page 1 and onLoadMoreData for the
 * next page, both through the inherited pageNum and pageSize. Results come back through the
 * observer, which hands a page to handleSplitListData or, on failure, undoes the page step.
 */
package com.ralrobex.comment.fragment;

import android.view.View;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.VisitorCommentListAdapter;
import com.ralrobex.comment.comment.listener.IVisitorCommentDataListener;
import com.ralrobex.comment.comment.vm.VisitorCommentViewModel;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.interfaces.OnGetContentBeanSuccessListener;
import com.ralrobex.common.manager.MyLayoutManager;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * 游客状态下的评论列表：本机以游客身份发表过的评论，分页加载；点原文标题打开原文
 */
public class VisitorCommentFragment extends BaseSplitFragment {

    private VisitorCommentListAdapter mAdapter;
    private VisitorCommentViewModel mViewModel;

    public static VisitorCommentFragment newInstance() {
        return new VisitorCommentFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_comment_list;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mRecyclerView.setLayoutManager(new MyLayoutManager(getContext()));
        mAdapter = new VisitorCommentListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initLoadMoreAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentItem comment = mAdapter.getItem(position);
            // targetStatus 0:可正常跳转，1:已删除 2:审核中
            if (view.getId() != R.id.tv_original_news_title || comment.getTargetStatus() != 0) {
                return;
            }
            // Only an article with status 0 reaches this point. Its detail is fetched by target
            // id, rel id and rel type. The comment's H5 URL then replaces the link of the returned
            // content before it is opened.
            CommonNetUtils.getInstance().getNewsDetail(comment.getTargetId(), comment.getTargetRelId(),
                    comment.getTargetRelType(), new OnGetContentBeanSuccessListener() {
                        @Override
                        public void onGetDataSuccess(ContentBean contentBean) {
                            if (contentBean != null) {
                                contentBean.setLinkUrl(comment.getH5Url());
                                ProcessUtils.processPage(contentBean);
                            }
                        }

                        @Override
                        public void onGetDataFailure(String msg) {
                            // A failed fetch only shows the message, and nothing opens.
                            ToastUtils2.showToast(msg);
                        }
                    });
        });
        mViewModel = getViewModelThis(VisitorCommentViewModel.class);
        mViewModel.observeCommentListener(this, new IVisitorCommentDataListener() {
            @Override
            public void onGetCommentListSuccess(CommentListBean bean) {
                handleSplitListData(mAdapter, bean, pageSize, addEmptyViewWithWeight(19, new Integer[]{1, 5}, null));
            }

            @Override
            public void onGetCommentListFail(String errMsg) {
                ToastUtils2.showToast(errMsg);
                // A failed first page shows the default view. A later page steps pageNum back and
                // marks load-more failed, so the retry asks for the same page: page 3 fails,
                // pageNum returns to 2, and the next load-more requests 3.
                if (pageNum == 1) {
                    showDefaultView(mAdapter, 19, null);
                } else {
                    pageNum -= 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // Resetting to page 1 makes a reload start from the top of the list.
        pageNum = 1;
        mViewModel.getCommentList(pageNum, pageSize);
    }

    @Override
    protected void onLoadMoreData() {
        // pageNum is raised before the request, which is why the failure path lowers it.
        pageNum += 1;
        mViewModel.getCommentList(pageNum, pageSize);
    }

    @Override
    protected void onRefreshData() {
    }

    @Override
    protected String getLogTag() {
        return VisitorCommentFragment.class.getSimpleName();
    }
}
