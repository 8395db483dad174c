/*
 * Page fragment for the image preview. It inflates its own photo layout and casts the page's image
 * info to ShowImageInfoBean. It puts a long-click listener on the inherited image view that only
 * brackets instrumentation calls. Resume and start wrap their super calls with fragment-session
 * begin/end calls.
 */
package com.ralrobex.daily.live.common.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.custom.previewlibrary.view.BasePhotoFragment;

@NBSInstrumented
public class UserFragment extends BasePhotoFragment {

    private ShowImageInfoBean info;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image info given to this page must be a ShowImageInfoBean, otherwise the cast throws
        // here.
        info = (ShowImageInfoBean) getImageInfo();

        // imageView is inherited from BasePhotoFragment and is used right after
        // super.onViewCreated, so it must be set by then.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);

                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false reports the long press as not handled, so the view's default
                // handling stays in effect.
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // system.
        View v = inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
