/*
 * Builds its page in code from the Institution2 extra "institution". The page is a vertical column
 * of three text lines: the name, a fixed label with the follower count, and the wap URL. The name
 * is also used as the title, and there is no bottom view and no next action.
 */
package com.gartefen.activity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.entry.Institution2;

/** An institution's page of facts ("institution"): its name, followers and address. */
public class InstitutionSet extends MActivity {

    @Override
    protected View getCenterView() {
        Institution2 institution = (Institution2) getIntent().getSerializableExtra("institution");
        hideNextBtn();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // Without the extra, the page stays empty and the title is left unchanged.
        if (institution != null) {
            setTitle(institution.getName());
            for (String line : new String[]{institution.getName(), "关注 " + institution.getLikes(), institution.getWap_url()}) {
                TextView text = new TextView(this);
                text.setText(line);
                page.addView(text);
            }
        }
        return page;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
    }
}
