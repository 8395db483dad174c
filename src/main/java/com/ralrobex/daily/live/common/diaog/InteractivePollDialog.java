/*
 * Shows a bottom sheet that lists the options of one live-broadcast poll and lets the viewer cast
 * a single vote. The poll bean supplies the question text, the option rows, the status and the
 * already-voted item id, and these feed the adapter when the view is built. Taps are ignored in
 * read-only mode, rejected with a toast once the poll has status "end" or a vote exists, and
 * otherwise record the vote in the bean, send it with the poll id and live id, and close the
 * sheet. The optional dismiss callback runs on every dismissal, whether or not a vote was cast.
 */
package com.ralrobex.daily.live.common.diaog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.base.BaseBottomSheetDialogFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.InteractivePollAdapter;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

public class InteractivePollDialog extends BaseBottomSheetDialogFragment implements OnItemClickListener {
    public DismissCallback dismissListener = null;
    private RecyclerView recyclerView;
    private InteractivePollAdapter adapter;
    private int rowIndex = 0;
    private TextView titleText;
    private LiveInteractiveVotingBean votingBean;
    private boolean readOnly;
    private ConvertLiveBean liveBean;
    private int votedPosition = 0;

    //构造方法
    public InteractivePollDialog(LiveInteractiveVotingBean votingBean, ConvertLiveBean liveBean, boolean readOnly) {
        this.votingBean = votingBean;
        this.liveBean = liveBean;
        this.readOnly = readOnly;
    }

    /**
     * Wires the title bar, list and question text from the inflated layout; the adapter receives
     * the read-only flag, whether the status equals "end", and the voted id as they are at build
     * time, then gets the poll items and this dialog as click listener.
     */
    private void initViews(View view) {
        initTitleBar(view);
        recyclerView = view.findViewById(R.id.rv_interactive_poll);
        titleText = view.findViewById(R.id.tv_title_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A missing or empty theme shows as blank text instead of leaving the layout's default.
        titleText.setText(TextUtils.isEmpty(votingBean.getTheme()) ? "" : votingBean.getTheme());
        adapter = new InteractivePollAdapter(R.layout.interactive_poll_item, readOnly, "end".equals(votingBean.getStatus()),
                votingBean.getVotedItemId());
        recyclerView.setAdapter(adapter);
        adapter.addData(votingBean.getItems());
        adapter.setOnItemClickListener(this);
    }

    public void initTitleBar(View view) {
        RelativeLayout ic_dialog_title = view.findViewById(R.id.ic_dialog_title);
        TextView title = ViewUtils.findView(ic_dialog_title, R.id.tv_title);
        ImageView close = ViewUtils.findView(ic_dialog_title, R.id.iv_close);
        title.setText(getResources().getString(R.string.res_nteractive_voting));
        // The close icon goes through the no-double-click listener; exceptions from dismiss are
        // caught and printed so a tap on a sheet that is already closing does not crash.
        close.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching to the container, then fills the views before the base class
        // shows it.
        View view = inflater.inflate(R.layout.interactive_poll_dialog, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Read-only mode checks nothing and sends nothing.
        if (readOnly) {
            return;
        }
        // The parameter named adapter hides the field, so the field is reached through
        // this.adapter below.
        LiveInteractiveVotingBean.ItemsBean item = CastUtils.cast(adapter.getItem(position), LiveInteractiveVotingBean.ItemsBean.class);
        if ("end".equals(votingBean.getStatus())) {
            ToastUtils2.showToast("活动已结束，请不要再次点击投票");
            return;
        }
        // Any id above zero counts as voted: with id 0 the vote goes ahead, with id 5 the toast
        // shows and nothing is sent.
        if (votingBean.getVotedItemId() > 0) {
            ToastUtils2.showToast("你已选择过投票,请不要再次点击投票");
            return;
        }
        // The bean is updated before the request, so a second tap arriving before dismissal is
        // rejected by the check above.
        votingBean.setVotedItemId(item.getId());
        this.adapter.notifyDataSetChanged();
        CommonNetUtils.getInstance().setUserVote(item.getId() + "", votingBean.getId() + "", liveBean.getLiveId());
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Calls the base dismissal first, then hands votedPosition to the listener if one was set.
        super.onDismiss(dialog);
        //消失的时候回调
        if (dismissListener != null) {
            dismissListener.onDismissed(votedPosition);
        }
    }

    //回调
    public interface DismissCallback {
        void onDismissed(int votedPosition);
    }
}
