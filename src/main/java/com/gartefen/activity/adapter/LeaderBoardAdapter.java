/*
 * Binds LeaderBean rows through BaseQuickAdapter: convert casts each item and hands it to
 * convertLeader. The adapter keeps a selected position that starts at 0, a span count from the
 * constructor and a LeaderClickListener. The static access$ methods give classes in the package
 * write access to the selection and read access to the listener.
 */
package com.gartefen.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.entity.convenience.LeaderBean;

public class LeaderBoardAdapter extends BaseQuickAdapter {
    private int selectedPosition = 0;
    private int spanCount;
    private LeaderClickListener leaderClickListener;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", LeaderBoardAdapter.class);
    }

    /**
     * Writes the selection and returns the value it wrote.
     */
    static int access$21600(LeaderBoardAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    static LeaderClickListener access$21700(LeaderBoardAdapter adapter) {
        return adapter.leaderClickListener;
    }

    public interface LeaderClickListener {
        void onLeaderClick(LeaderBean bean, int position);
    }

    public LeaderBoardAdapter(int layoutResId, int spanCount) {
        super(layoutResId);
        this.spanCount = spanCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a LeaderBean; any other type fails here with a ClassCastException.
        convertLeader(helper, (LeaderBean) item);
    }

    public native void setSpanCount(int spanCount);

    public native String getSelectedValue();

    public native void setSelectedPosition(int selectedPosition);

    protected native void convertLeader(BaseViewHolder holder, LeaderBean leaderBean);

    public native void setLeaderClickListener(LeaderClickListener leaderClickListener);

}
