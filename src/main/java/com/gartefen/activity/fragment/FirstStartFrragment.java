/*
 * Shows one page of a three-page first-start guide, chosen by an int tag set through setTag. Tags
 * 0, 1 and 2 pick one of three images. Only the page with tag 2 shows a start button, which hands
 * control to the host activity's goWelcomeView.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.activity.activity.FirstStartActiivty;

public class FirstStartFrragment extends Fragment {
    int tag;
    /**
     * Must be called before the view is created, since onCreateView reads the tag. Without a call,
     * the tag stays 0 and the first image is shown.
     */
    public void setTag(int tag){
        this.tag = tag;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_first_start,null,false);
        ImageView iv = (ImageView) v.findViewById(R.id.frag_first_start_img);
        ImageView goBtn = (ImageView) v.findViewById(R.id.frag_first_start_startBtn);
        // A tag other than 0, 1 or 2 sets no image, so the layout's default image remains.
        switch (tag){
            case 0:
                iv.setImageResource(R.drawable.first_img_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.first_img_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.first_img_3);
                break;
        }
        if(tag!=2){
            goBtn.setVisibility(View.GONE);
        }else{
            goBtn.setVisibility(View.VISIBLE);
            goBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only acts when the host is FirstStartActiivty; in any other
                    // activity a click does nothing.
                    if(getActivity() instanceof FirstStartActiivty){
                        ((FirstStartActiivty)getActivity()).goWelcomeView();
                    }
                }
            });
        }
        return v;
    }
}
