/*
 * Builds a demo screen that lists one-character strings in a RecyclerView and toggles a night skin
 * from a button. The item adapter is wrapped three times: first an empty-view wrapper, then a
 * header/footer wrapper, then a load-more wrapper. Only the outermost load-more wrapper is
 * attached to the list, so every data change must be announced through it. Reaching the end of the
 * list triggers a delayed append of ten more rows to the shared data list.
 */
package com.gartefen.test.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.CommonAdapter;
import com.zenmero.baserecyclerview.base.BaseViewHolder;
import com.zenmero.baserecyclerview.utils.DividerItemDecoration;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.zenmero.changeskin.base.BaseSkinActivity;
import com.zenmero.changeskin.utils.SkinManager;
import com.gartefen.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TestSkinActivity extends BaseSkinActivity{

    private RecyclerView  mRecyclerView;
    private PDRecyclerView mPDRecyclerView;
    private EmptyWrapper mEmptyWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private List<String> mDatas=new ArrayList<String>();
    private CommonAdapter<String> mAdapter;
    private Button btn_changeskin;

    /**
     * Tracks which skin this activity last applied; it starts false on every new activity instance
     * and is never read back from the skin manager.
     */
    private boolean nightMode=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);

        initDatas();
        btn_changeskin=(Button)findViewById(R.id.changeSkin);
        btn_changeskin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Alternates on each click: the first click applies the skin named night, the next
                // removes any skin, and so on.
                if (nightMode){
                    SkinManager.getInstance().removeAnySkin();
                    nightMode = false;
                } else {
                    SkinManager.getInstance().changeSkin("night");
                    nightMode = true;
                }
            }
        });
        mPDRecyclerView = (PDRecyclerView)findViewById(R.id.pd_recycler_view);
        mRecyclerView = mPDRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Binds the shared mDatas list, so rows added to it later appear once a notify call
        // reaches the adapter chain.
        mAdapter=new CommonAdapter<String>(this,R.layout.item_test,mDatas) {
            @Override
            protected void convert(BaseViewHolder holder, String s, final int position) {

                // Shows the string followed by the holder's adapter position and layout position,
                // so the two can be compared while wrappers and appended rows shift the list.
                holder.setText(R.id.id_item_list_title,s+" : "+holder.getAdapterPosition()+" , "+holder.getLayoutPosition());
            }
        };

        // Order matters because each wrapper takes the previous one. The empty wrapper needs
        // mAdapter, the header/footer wrapper needs mEmptyWrapper, and the load-more wrapper needs
        // mHeaderAndFooterWrapper; calling them out of order would pass null inward.
        initEmptyView();
        initHeaderAndFooter();
        initLoadMoreWrapper();
        mRecyclerView.setAdapter(mLoadMoreWrapper);

    }

    private void initDatas(){
        // Casts codes 65 through 122 to chars, giving 58 single-character rows from 'A' to 'z',
        // including the six punctuation characters that lie between 'Z' and 'a'.
        for (int i = 65; i <=122 ; i++) {
            mDatas.add(""+(char)i);
        }
    }
    private void initHeaderAndFooter(){
        mHeaderAndFooterWrapper =new HeaderAndFooterWrapper(mEmptyWrapper);

        TextView t1=new TextView(this);
        t1.setText("点击加载更多....");

        mHeaderAndFooterWrapper.addFootView(t1);
    }

    private void initLoadMoreWrapper(){

        mLoadMoreWrapper=new LoadMoreWrapper(mHeaderAndFooterWrapper,null);
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 3000 ms on a Handler bound to the calling thread's looper, then adds rows
                // 'Add:0' to 'Add:9' and notifies the outermost wrapper, which is the adapter the
                // list actually observes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 10; i++) {
                            mDatas.add("Add:" + i);
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();
                    }
                }, 3000);
            }
        });
    }

    private void initEmptyView(){
        mEmptyWrapper=new EmptyWrapper(mAdapter);
        // Inflates with the RecyclerView as parent but attachToRoot false, so the view gets layout
        // params for that parent without being added to it; mRecyclerView must already be set at
        // this point.
        mEmptyWrapper.setEmptyView(LayoutInflater.from(this).inflate(
                R.layout.empty_layout,mRecyclerView,false));
    }

}
