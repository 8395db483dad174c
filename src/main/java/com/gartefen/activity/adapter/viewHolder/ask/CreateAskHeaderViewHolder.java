/*
 * Binds the header row of a question list: a header image with its title, a support counter, and
 * an optional row of three shortcut buttons. The support counter asks AskManager whether the
 * question is already supported and, on a tap, sends a support request. A successful request
 * records the like in DataCountsUtils, adds one to the head item's count and redraws the tapped
 * view. The header and each button open their link through DetailsDispatcher.doJump. Divider,
 * button-row and button-title colours are set at the end of each bind from StyleManager's
 * night-mode flag.
 */
package com.gartefen.activity.adapter.viewHolder.ask;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.AskListButton;
import com.gartefen.entry.AskListHead;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

/**
 * Holds the views of one header row; all of them are looked up once in the constructor and rebound
 * on each onBindViewHolder call.
 */
public class CreateAskHeaderViewHolder extends RecyclerView.ViewHolder {
    View headerContainer;
    View divider1, divider2, divider3;

    MyImageView headerImg;
    TextView headerTitle;
    TextView headerSupport;

    View btnContainer;
    View btn1, btn2, btn3;
    MyImageView btn1Img, btn2Img, btn3Img;
    TextView btn1Title, btn2Title, btn3Title;

    public CreateAskHeaderViewHolder(View itemView) {
        super(itemView);

        headerContainer = itemView.findViewById(R.id.header_container);
        divider1 = itemView.findViewById(R.id.divider1);
        divider2 = itemView.findViewById(R.id.divider2);
        divider3 = itemView.findViewById(R.id.divider3);
        // The header container's size is set through ImageUtils with the two factors shown, so the
        // header image area keeps a fixed shape however the layout sizes it.
        ImageUtils.setViewSize(headerContainer, 1.0f, 0.40625f);

        headerImg = (MyImageView) itemView.findViewById(R.id.header_img);
        headerTitle = (TextView) itemView.findViewById(R.id.header_title);
        headerSupport = (TextView) itemView.findViewById(R.id.header_support);

        btnContainer = itemView.findViewById(R.id.button_container);

        btn1 = itemView.findViewById(R.id.button_1);
        btn2 = itemView.findViewById(R.id.button_2);
        btn3 = itemView.findViewById(R.id.button_3);

        btn1Img = (MyImageView) itemView.findViewById(R.id.button1_img);
        btn2Img = (MyImageView) itemView.findViewById(R.id.button2_img);
        btn3Img = (MyImageView) itemView.findViewById(R.id.button3_img);

        btn1Title = (TextView) itemView.findViewById(R.id.button1_title);
        btn2Title = (TextView) itemView.findViewById(R.id.button2_title);
        btn3Title = (TextView) itemView.findViewById(R.id.button3_title);

    }

    /**
     * Inflates with a null parent, so the root's layout parameters from the XML are not applied
     * until the RecyclerView attaches the row.
     */
    public static CreateAskHeaderViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ask_list_header_item, null);
        return new CreateAskHeaderViewHolder(view);
    }

    /**
     * headData is dereferenced at once and must not be null; buttonsData may be null, which only
     * hides the button row.
     */
    public void onBindViewHolder(final AskListHead headData, final List<AskListButton> buttonsData, final Context context) {

        // The header image goes through loadBitmapOnlyWifi with the detail-page Wi-Fi setting and
        // pic_default_new as the placeholder resource.
        ImageUtils.loadBitmapOnlyWifi(headData.getImage(), headerImg, App.isOnlyWifiForDetail, R.drawable.pic_default_new);

        // An already supported question gets the supported background and a disabled view, so its
        // tap listener set below cannot fire.
        if (AskManager.getInstance().isAskSubjectSupport(headData.getQuestion_id())) {
            headerSupport.setBackgroundResource(R.drawable.bg_ask_list_header_supported);
            headerSupport.setEnabled(false);
        } else {
            headerSupport.setBackgroundResource(R.drawable.bg_ask_list_header_support);
            headerSupport.setEnabled(true);
        }
        // The shown number is the formatted like_num string as it stands when the row is bound.
        headerSupport.setText(CommonUtils.getNumberFormat(headData.getLike_num()));
        headerSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTrace.onClickEvent(v);

                // The view is disabled before the request goes out, so repeated taps cannot send a
                // second support request while the first is pending.
                v.setEnabled(false);

                AskManager.getInstance().supportAskTopic(headData.getQuestion_id(), context, new NetCallBack() {
                    @Override
                    public void onSuccess(int tag, Object object, Result r) {
                        // addCount receives the like number as it was before the increment below,
                        // together with the like type and a step of 1.
                        DataCountsUtils.getInstance().
                                addCount(headData.getQuestion_id(), headData.getLike_num(), DataCount.TYPE_LIKE, 1);
                        // An empty count becomes "1"; otherwise the string is parsed and
                        // incremented, so "12" turns into "13". The new value is written back to
                        // headData, so a later bind shows it too.
                        if (CheckUtils.isEmptyStr(headData.getLike_num())) {
                            headData.setLike_num("1");
                        } else {
                            headData.setLike_num(String.valueOf(Integer.valueOf(headData.getLike_num()) + 1));

                        }
                        // The tapped view is updated directly rather than through the holder's
                        // field, so the support button that was clicked gets the supported
                        // background and new count.
                        TextView tv = (TextView) v;
                        tv.setBackgroundResource(R.drawable.bg_ask_list_header_supported);
                        tv.setText(CommonUtils.getNumberFormat(headData.getLike_num()));
                    }

                    @Override
                    public void onFailure(int tag, Throwable t, Result r) {

                    }

                    @Override
                    public void onNetworkUnavailable(int tag) {

                    }
                });
            }
        });

        // The title shows only when canShowTitle() allows it and the title is not empty; both
        // other cases use INVISIBLE, which keeps the space the title takes in the layout.
        if (headData.canShowTitle()) {
            if (!CheckUtils.isEmptyStr(headData.getTitle())) {
                headerTitle.setText(headData.getTitle());
                headerTitle.setVisibility(View.VISIBLE);
            } else {
                headerTitle.setVisibility(View.INVISIBLE);
            }
        } else {
            headerTitle.setVisibility(View.INVISIBLE);
        }


        // A tap anywhere on the header opens the head item's news link with its view type and
        // title.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                DetailsDispatcher.doJump(context, "",
                        headData.getNews_link(), headData.getView_type(), headData.getTitle(), null);
            }
        });


        // At least three buttons are needed; only the first three are shown, and with fewer the
        // whole button row is hidden.
        if (buttonsData != null && buttonsData.size() >= 3) {
            btnContainer.setVisibility(View.VISIBLE);
            btn1Title.setText(buttonsData.get(0).getTitle());
            btn2Title.setText(buttonsData.get(1).getTitle());
            btn3Title.setText(buttonsData.get(2).getTitle());

            // Button icons pass 0 as the placeholder argument, unlike the header image, and use
            // the same detail-page Wi-Fi setting.
            ImageUtils.loadBitmapOnlyWifi(buttonsData.get(0).getImage(), btn1Img, App.isOnlyWifiForDetail, 0);
            ImageUtils.loadBitmapOnlyWifi(buttonsData.get(1).getImage(), btn2Img, App.isOnlyWifiForDetail, 0);
            ImageUtils.loadBitmapOnlyWifi(buttonsData.get(2).getImage(), btn3Img, App.isOnlyWifiForDetail, 0);


            // Each listener reads its entry from buttonsData by fixed index when tapped, so it
            // follows the list as it is at click time.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);

                    DetailsDispatcher.doJump(context, "",
                            buttonsData.get(0).getNews_link(), buttonsData.get(0).getType(), buttonsData.get(0).getTitle(), null);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);

                    DetailsDispatcher.doJump(context, "",
                            buttonsData.get(1).getNews_link(), buttonsData.get(1).getType(), buttonsData.get(1).getTitle(), null);
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);

                    DetailsDispatcher.doJump(context, "",
                            buttonsData.get(2).getNews_link(), buttonsData.get(2).getType(), buttonsData.get(2).getTitle(), null);
                }
            });

        } else {
            // Hiding the container is enough when there are fewer than three buttons; the button
            // listeners and texts from an earlier bind stay on the hidden views.
            btnContainer.setVisibility(View.GONE);
        }

        // Colours are set in both branches on every bind, so a recycled row switches cleanly when
        // the night-mode flag changes.
        if (StyleManager.getInstance().isNightMode()) {


            divider1.setBackgroundColor(Color.parseColor("#303d4c"));
            divider2.setBackgroundColor(Color.parseColor("#303d4c"));
            divider3.setBackgroundColor(Color.parseColor("#303d4c"));

            btnContainer.setBackgroundColor(Color.parseColor("#465568"));

            btn1Title.setTextColor(Color.parseColor("#8ed7f8"));
            btn2Title.setTextColor(Color.parseColor("#8ed7f8"));
            btn3Title.setTextColor(Color.parseColor("#8ed7f8"));


        } else {

            divider1.setBackgroundColor(Color.parseColor("#d9d9d9"));
            divider2.setBackgroundColor(Color.parseColor("#d9d9d9"));
            divider3.setBackgroundColor(Color.parseColor("#d9d9d9"));

            btnContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            btn1Title.setTextColor(Color.parseColor("#333333"));
            btn2Title.setTextColor(Color.parseColor("#333333"));
            btn3Title.setTextColor(Color.parseColor("#333333"));

        }
    }


}
