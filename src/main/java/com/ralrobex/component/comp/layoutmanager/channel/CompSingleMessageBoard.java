/*
 * Shows a message-board floor with two tappable panels. Each panel checks whether the user may ask
 * a question and records a click event. prepareItem wires both panels to one shared listener and
 * sets the content's top padding. bindItem paints the panel backgrounds and works out which page
 * name and id the click events will report. Those values live in fields that are shared with the
 * listener, so a click reports what the most recent bind stored.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompSingleMessageBoard extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * 楼层类型的布局id
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_single_message_board;
    }

    private FrameLayout flLeft;
    private FrameLayout flRight;

    /**
     * The page name and id are written in bindItem and read by baseClickListener. Before the first
     * bind they are null.
     */
    private CompBean compBean;
    private String page_name;
    private String page_id;


    /**
     * 初始化数据
     *
     * @param itemView
     */
    @Override
    public void prepareItem(View itemView, int position) {
        flLeft = itemView.findViewById(R.id.flLeft);
        flRight = itemView.findViewById(R.id.flRight);
        // Both panels share a single listener, which tells them apart by view id.
        flLeft.setOnClickListener(baseClickListener);
        flRight.setOnClickListener(baseClickListener);
        View contentView = itemView.findViewById(R.id.contentRv);
        setFirstItemBg(contentView, position);
        checkOpenGrayModel(itemView, position);

        int normalPadding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
        int firstItemPadding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        // Only the first item on a channel page gets the smaller dp10 top padding. Every other
        // position uses dp14. Left, right and bottom padding are always reset to 0.
        contentView.setPadding(0, (position == 0 && isInChannelFlag()) ? firstItemPadding : normalPadding, 0, 0);

    }

    /**
     * 绑定数据
     *
     * @param itemView
     * @param position
     * @param items
     */
    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews items) {

        int bgColor = ContextCompat.getColor(itemView.getContext(), R.color.res_color_general_F9F9F9_night);
        // Both panels get the same rounded background with a dp4 corner radius, using the
        // night-aware F9F9F9 colour.
        ShapeUtils.applyRadiusBackground(flLeft, bgColor, flLeft.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        ShapeUtils.applyRadiusBackground(flRight, bgColor, flRight.getContext().getResources().getDimension(R.dimen.rmrb_dp4));

        // Without a section, items.getFromPage() supplies both the page id and the page name. No
        // exposure event is queued in this case.
        if (section==null){
            page_id = page_name = items.getFromPage();
        }else{
            compBean = section.getCompBean();

            page_name = compBean.getTrackPageName();
            page_id = compBean.getCompInforPageId();

            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // section is checked again because the runnable reads the field when it runs,
                    // after this bind has returned.
                    if (section!=null){
                        CompBean compBean = section.getCompBean();
                        ContentBean bean = compBean.compBeanToContentBean();
                        trackItemContent(false, bean, 0, null);
                    }

                }
            });
        }

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * The field initializer runs when the object is constructed, so the listener already exists by
     * the time prepareItem attaches it.
     */
    BaseClickListener baseClickListener = new BaseClickListener(){

        @Override
        protected void onNoDoubleClick(View v) {
            // The left panel passes 1 to checkAskRegister and true to the click event. The right
            // panel passes 0 and false. Taps on any other view do nothing.
            if (v.getId() ==R.id.flLeft){
                ProcessUtils.checkAskRegister(1);
                GeneralTrack.getInstance().question_service_click(page_name, page_id,true);

            }else if (v.getId() ==R.id.flRight){
                ProcessUtils.checkAskRegister(0);
                GeneralTrack.getInstance().question_service_click(page_name, page_id,false);
            }

        }
    };
}
