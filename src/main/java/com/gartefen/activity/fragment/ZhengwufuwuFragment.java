/*
 * Provides a page whose layout has two tappable entries: one opens SetLocationActivity and the
 * other opens MyZhengwuActivity. The base class's initView(inflater, container) hook inflates the
 * layout and passes it to a private overload that wires both click listeners. lazyLoad and
 * loadData are empty, so the page loads no data of its own.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.MyZhengwuActivity;
import com.gartefen.activity.activity.SetLocationActivity;
import com.gartefen.activity.base.BaseFragment;

public class ZhengwufuwuFragment extends BaseFragment {

    private View view;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with no parent and attachToRoot false, so the returned view is not yet in any
        // hierarchy and the root element's layout params are not applied.
        view = inflater.inflate(R.layout.frag_zhengwufuwu, null, false);
        initView(view);
        return view;

    }

    /**
     * Each listener builds an explicit Intent from the host activity and starts it from that
     * activity, so the new screen opens on top of the host.
     */
    private void initView(View view) {
        view.findViewById(R.id.frag_zhengwufuwu_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetLocationActivity.class);
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.myzhengwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), MyZhengwuActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
    }

}
