/*
 * Lets the user choose a cover layout for a post (no image, one small image, one big image, or
 * three images) and collects the chosen pictures, reporting whether the layout is complete through
 * a BooleanCallback. On creation, loadArguments restores earlier covers from a draft JSON string
 * or from edit data, or picks a default tab. Tapping an empty slot opens the album picker. The
 * picked file goes to the cropper, and the cropped path is appended to the list that belongs to
 * the current coverType. Results arrive through the public handleActivityResult rather than an
 * onActivityResult override, so whatever receives them has to forward them here. buildCover turns
 * the current type and its list into a PublishCoverBean.
 */
package com.ralrobex.publish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.common.util.FileCheckSizeUtil;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.entity.publish.EditContentPictureBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.publish.R;
import com.ralrobex.publish.listener.BooleanCallback;
import com.ralrobex.publish.publishstate.helper.PublishDataHelper;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.room.entity.publish.PublishCoverBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener: bindClickListeners routes every tab and image view to onClick,
 * which branches on the view id.
 */
@NBSInstrumented
public class SetCoverFragment extends BaseLazyFragment implements View.OnClickListener {

    private LinearLayout layoutTitle;
    private TextView tvTitle;
    private LinearLayout layoutTab;
    private TextView tabNo;
    private TextView tabSingle;
    private TextView tabBig;
    private TextView tabThree;

    /**
     * Each cover slot has an image, a delete icon and a frame overlay; the refresh methods show
     * the icon and frame when the slot holds a cover and hide them when it shows the placeholder.
     */
    private RelativeLayout layoutImgSingle;
    private ImageView imgSingle;
    private ImageView imgSingleDel;
    private View imgSingleFrame;

    private RelativeLayout layoutImgBig;
    private ImageView imgBig;
    private ImageView imgBigDel;
    private View imgBigFrame;

    private RelativeLayout layoutImgThree;
    private ImageView imgThreeLeft;
    private ImageView imgThreeLeftDel;
    private View imgThreeLeftFrame;
    private ImageView imgThreeCenter;
    private ImageView imgThreeCenterDel;
    private View imgThreeCenterFrame;
    private ImageView imgThreeRight;
    private ImageView imgThreeRightDel;
    private View imgThreeRightFrame;

    /**
     * Every album launch in onClick uses REQUEST_SELECT_PICS; handleActivityResult also accepts
     * the three per-layout codes below, which replace or append covers directly without cropping.
     */
    private static final int REQUEST_SELECT_PICS = 200;
    private static final int REQUEST_SELECT_PICS_SINGLE = 201;
    private static final int REQUEST_SELECT_PICS_BIG = 202;
    private static final int REQUEST_SELECT_PICS_THREE = 203;

    /**
     * Compared against DraftsConstant.TYPE_ATLAS to hide the no-image and single tabs and default
     * to the big-image layout.
     */
    private String publishType;
    private String publishTitle;
    /**
     * Starts at -1 so the first selectTab call, whatever its index, is not swallowed by
     * selectTab's "same tab" early return.
     */
    private int coverType = -1;  //  封面类型 0-无图 1-单图 2-大图 3-三图
    /**
     * Forwarded unchanged as the first argument of every openAlbum call.
     */
    private int pickMode = 1;

    /**
     * Each layout keeps two lists: the Item list records raw picker selections, and the
     * AtlasPictureBean list holds the covers that are displayed, checked by notifyListener and
     * exported by buildCover.
     */
    private List<Item> singlePicks = new ArrayList<>();
    private List<AtlasPictureBean> singleCovers = new ArrayList<>();

    private List<Item> bigPicks = new ArrayList<>();
    private List<AtlasPictureBean> bigCovers = new ArrayList<>();

    private int maxCount = 3;
    private List<Item> threePicks = new ArrayList<>();
    private List<AtlasPictureBean> threeCovers = new ArrayList<>();

    /**
     * Receives true or false from notifyListener whenever the tab or a cover list changes.
     */
    BooleanCallback listener;

    /**
     * 1 restores from a draft, 2 restores from edit data, and any other value starts from the
     * default tab; see loadArguments.
     */
    private int publishSource=0;
    /**
     * Matched in handleActivityResult as the crop result, whose output Uri is read with
     * UCrop.getOutput.
     */
    private static final int REQUEST_CODE_COVER_SELECT=69;
    /**
     * Stores the arguments under the keys that loadArguments reads back. draftsData is a JSON
     * string parsed into a DraftsModel when publishSource is 1. The edit bean goes in through
     * putSerializable and is used when publishSource is 2.
     */
    public static SetCoverFragment newInstance(String publishType, String publishTitle, String draftsData,int publishSource, EditDataBean publishEditDataBean) {
        SetCoverFragment fragment = new SetCoverFragment();
        Bundle args = new Bundle();
        args.putString("publish_type", publishType);
        args.putString("publish_title", publishTitle);
        args.putString("draftsDataBean", draftsData);
        args.putInt("publish_source",publishSource);
        args.putSerializable("publishEditDataBean", publishEditDataBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Clicks that ClickThrottle reports as too fast return early, but they still make the same
     * instrumentation exit and click-tracking calls as the normal path, so enter and exit stay
     * paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (ClickThrottle.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Tab indices match the coverType values: 0 none, 1 single, 2 big, 3 three.
        if (v.getId() == R.id.tab_pic_no) {//无图
            selectTab(0);
        } else if (v.getId() == R.id.tab_pic_single) {//单图
            selectTab(1);
        } else if (v.getId() == R.id.tab_pic_big) {//大图
            selectTab(2);
        } else if (v.getId() == R.id.tab_pic_three) {//三图
            selectTab(3);
        } else if (v.getId() == R.id.img_single) {//单封面+
            // With no cover, the picks are cleared and the album opens. The picture becomes a
            // cover after the REQUEST_SELECT_PICS result is cropped and the crop result returns.
            // With a cover, tapping shows it full size.
            if (CollectionUtils.isEmpty(singleCovers)) {
                singlePicks.clear();
                openAlbum(pickMode, 0, singlePicks, REQUEST_SELECT_PICS, 15728640, -1, -1L);
            } else {
                ProcessUtils.showImage(singleCovers.get(0).getPicPath());
            }
        } else if (v.getId() == R.id.img_single_del) {
            // Clearing both lists and refreshing restores the placeholder and makes notifyListener
            // report false for the single layout.
            singlePicks.clear();
            singleCovers.clear();
            refreshSingleCover();
        } else if (v.getId() == R.id.img_big) {//大图封面+
            if (CollectionUtils.isEmpty(bigCovers)) {
                bigPicks.clear();
                openAlbum(pickMode, 0, bigPicks, REQUEST_SELECT_PICS, 15728640, -1, -1L);
            } else {
                ProcessUtils.showImage(bigCovers.get(0).getPicPath());
            }
        } else if (v.getId() == R.id.img_big_del) {
            bigPicks.clear();
            bigCovers.clear();
            refreshBigCover();
        } else if (v.getId() == R.id.img_three_left) {//三图封面左+
            // The three slots open the picker while the list is shorter than the slot's position
            // (empty for the left slot, under 2 for the center, under 3 for the right). Because
            // crop results are appended, a new image fills the first free slot and not necessarily
            // the one tapped. For example, with one cover, tapping the right slot puts the new
            // cover in the center.
            if (CollectionUtils.isEmpty(threeCovers)) {
                threePicks.clear();
                openAlbum(pickMode, 0, threePicks, REQUEST_SELECT_PICS, 15728640, -1, -1L);
            } else {
                ProcessUtils.showImage(threeCovers.get(0).getPicPath());
            }
        } else if (v.getId() == R.id.img_three_left_del) {
            // Removing index 0 shifts the others left: [A,B,C] becomes [B,C] and the right slot
            // returns to the placeholder. Each delete icon is visible only while its slot holds a
            // cover, which keeps these indexes within the list.
            threeCovers.remove(0);
            refreshThreeCovers();
        } else if (v.getId() == R.id.img_three_center) {//三图封面中+
            if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 1) {
                threePicks.clear();
                openAlbum(pickMode, 0, threePicks, REQUEST_SELECT_PICS, 15728640, -1, -1L);
            } else {
                ProcessUtils.showImage(threeCovers.get(1).getPicPath());
            }
        } else if (v.getId() == R.id.img_three_center_del) {
            threeCovers.remove(1);
            refreshThreeCovers();
        } else if (v.getId() == R.id.img_three_right) {//三图封面右+
            if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 2) {
                threePicks.clear();
                openAlbum(pickMode, 0, threePicks, REQUEST_SELECT_PICS, 15728640, -1, -1L);
            } else {
                ProcessUtils.showImage(threeCovers.get(2).getPicPath());
            }
        } else if (v.getId() == R.id.img_three_right_del) {
            threeCovers.remove(2);
            refreshThreeCovers();
        }
        // Closes the instrumentation pair opened at the top of the method for every click that
        // passed the throttle.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_set_cover;
    }

    @Override
    protected void initView(View mInflate) {
        // Sizes are scaled from a 375-unit-wide design with integer division. On a 1080 px screen
        // the big frame is 1080*343/375 = 987 by 1080*192/375 = 552, and each three-image
        // thumbnail is 325 by 216.
        int screenWidth = ScreenUtils2.getScreenWidth();
        layoutTitle = mInflate.findViewById(R.id.layout_title);
        tvTitle = mInflate.findViewById(R.id.tv_title);
        tabNo = mInflate.findViewById(R.id.tab_pic_no);
        tabSingle = mInflate.findViewById(R.id.tab_pic_single);
        tabBig = mInflate.findViewById(R.id.tab_pic_big);
        tabThree = mInflate.findViewById(R.id.tab_pic_three);
        layoutImgSingle = mInflate.findViewById(R.id.layout_img_single);
        imgSingle = mInflate.findViewById(R.id.img_single);
        imgSingleDel = mInflate.findViewById(R.id.img_single_del);
        imgSingleFrame = mInflate.findViewById(R.id.img_single_frame);
        layoutImgBig = mInflate.findViewById(R.id.layout_img_big);
        imgBig = mInflate.findViewById(R.id.img_big);
        imgBigDel = mInflate.findViewById(R.id.img_big_del);
        imgBigFrame = mInflate.findViewById(R.id.img_big_frame);
        layoutImgThree = mInflate.findViewById(R.id.layout_img_three);
        imgThreeLeft = mInflate.findViewById(R.id.img_three_left);
        imgThreeLeftDel = mInflate.findViewById(R.id.img_three_left_del);
        imgThreeLeftFrame = mInflate.findViewById(R.id.img_three_left_frame);
        imgThreeCenter = mInflate.findViewById(R.id.img_three_center);
        imgThreeCenterDel = mInflate.findViewById(R.id.img_three_center_del);
        imgThreeCenterFrame = mInflate.findViewById(R.id.img_three_center_frame);
        imgThreeRight = mInflate.findViewById(R.id.img_three_right);
        imgThreeRightDel = mInflate.findViewById(R.id.img_three_right_del);
        imgThreeRightFrame = mInflate.findViewById(R.id.img_three_right_frame);
        layoutTab = mInflate.findViewById(R.id.layout_tab);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutImgBig.getLayoutParams();
        layoutParams.width = screenWidth * 343 / 375;
        layoutParams.height = screenWidth * 192 / 375;
        layoutImgBig.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsLeft = (RelativeLayout.LayoutParams) imgThreeLeft.getLayoutParams();
        int itemWidth = screenWidth * 113 / 375;
        layoutParamsLeft.width = itemWidth;
        int itemHeight = screenWidth * 75 / 375;
        layoutParamsLeft.height = itemHeight;
        imgThreeLeft.setLayoutParams(layoutParamsLeft);
        RelativeLayout.LayoutParams layoutParamsCenter = (RelativeLayout.LayoutParams) imgThreeCenter.getLayoutParams();
        layoutParamsCenter.width = itemWidth;
        layoutParamsCenter.height = itemHeight;
        imgThreeCenter.setLayoutParams(layoutParamsCenter);
        RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) imgThreeRight.getLayoutParams();
        layoutParamsRight.width = itemWidth;
        layoutParamsRight.height = itemHeight;
        imgThreeRight.setLayoutParams(layoutParamsRight);
        // Must run after the view lookups, because restoring state calls selectTab and the refresh
        // methods, which write to these views. Listeners are bound afterwards.
        loadArguments();
        bindClickListeners();
    }

    /**
     * Without arguments nothing is restored: no tab is selected, coverType stays -1 and the title
     * is left unset.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        publishType = arguments.getString("publish_type");
        publishTitle = arguments.getString("publish_title");
        publishSource=arguments.getInt("publish_source");
        String draftsDataBean = arguments.getString("draftsDataBean");
        // A draft whose JSON parses to null, or whose parsing throws, falls back to the default
        // tab rather than failing the screen.
        if(1== publishSource){//草稿
            try {
                DraftsModel draftsModel = GsonUtils.fromJson(draftsDataBean, DraftsModel.class);
                if (draftsModel != null) {
                    loadDrafts(draftsModel);
                } else {
                    showDefaultTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDefaultTab();
            }
        }else if(2== publishSource){
            // The edit bean is read back as a Serializable and cast; loadEditData ignores a null
            // bean.
            EditDataBean publishEditDataBean= (EditDataBean) arguments.getSerializable("publishEditDataBean");
            loadEditData(publishEditDataBean);
        }else{
            showDefaultTab();
        }
        tvTitle.setText(publishTitle);
    }

    /**
     * Only content pictures whose type parses to 6 become covers. The count chooses the layout:
     * one picture gives single when the app style is "14" and big otherwise, two or more give
     * three, and none gives the no-image tab.
     */
    private void loadEditData(EditDataBean draftsModel){
        if(draftsModel!=null){
            List<EditContentPictureBean> contentPictures = draftsModel.getContentPictures();
            List<AtlasPictureBean> atlasList=new ArrayList<>();
            if(!CollectionUtils.isEmpty(contentPictures)){
                for(EditContentPictureBean contentPictureBean:contentPictures){
                    if(contentPictureBean!=null){
                        int type = Integer.parseInt(contentPictureBean.getType());
                        if (6==type){
                            atlasList.add(PublishDataHelper.getInstance().toAtlasPicture(contentPictureBean));
                        }
                    }
                }
            }
            if (atlasList.size() == 1) {
                int coverType = StringUtils2.isEqual("14", draftsModel.getAppStyle()) ? 1 : 2;
                // Covers are added before the tab is applied, so the notification sent by
                // selectTab, which comes last, sees both the new type and its filled list.
                addCovers(coverType, atlasList);
                applyCoverType(coverType);
            } else if (atlasList.size() > 1) {
                // Every qualifying picture goes into the three-image list, so four pictures give a
                // list of four; notifyListener counts it complete because its size exceeds 2.
                addCovers(3, atlasList);
                applyCoverType(3);
            }else{
                applyCoverType(0);
            }
        }
    }

    /**
     * An empty coverData selects the default tab. Otherwise the saved type is applied first, and
     * loadCoverBean then fills that type's list; the refresh it triggers sends the final
     * notification.
     */
    private void loadDrafts(DraftsModel draftsModel) {
        String coverData = draftsModel.getCoverData();
        if(!StringUtils2.isEmpty(coverData)){
            PublishCoverBean publishCoverBean= GsonUtils.fromJson(coverData, PublishCoverBean.class);
            if(publishCoverBean!=null){
                applyCoverType(publishCoverBean.getCoverType());
                loadCoverBean(publishCoverBean);
            }
        }else{
            showDefaultTab();
        }
    }

    /**
     * For atlas posts the no-image and single tabs are hidden before the saved type is selected,
     * whichever type that is.
     */
    private void applyCoverType(int coverType) {
        if (StringUtils2.isEqual(this.publishType, DraftsConstant.TYPE_ATLAS)) {
            tabNo.setVisibility(View.GONE);
            tabSingle.setVisibility(View.GONE);
            tabBig.setVisibility(View.VISIBLE);
        }
        selectTab(coverType);
    }

    private void loadCoverBean(PublishCoverBean publishCoverBean) {
        addCovers(publishCoverBean.getCoverType(), publishCoverBean.getCoverPathList());
    }

    /**
     * Replaces the matching list's contents in place. Types other than 1, 2 and 3 change nothing,
     * so a no-image cover just leaves every list as it was.
     */
    private void addCovers(int coverType, List<AtlasPictureBean> covers) {
        if (1 == coverType) {
            singleCovers.clear();
            singleCovers.addAll(covers);
            refreshSingleCover();
        } else if (2 == coverType) {
            bigCovers.clear();
            bigCovers.addAll(covers);
            refreshBigCover();
        } else if (3 == coverType) {
            threeCovers.clear();
            threeCovers.addAll(covers);
            refreshThreeCovers();
        }
    }

    private void bindClickListeners() {
        tabNo.setOnClickListener(this);
        tabSingle.setOnClickListener(this);
        tabBig.setOnClickListener(this);
        tabThree.setOnClickListener(this);

        imgSingle.setOnClickListener(this);
        imgSingleDel.setOnClickListener(this);

        imgBig.setOnClickListener(this);
        imgBigDel.setOnClickListener(this);

        imgThreeLeft.setOnClickListener(this);
        imgThreeLeftDel.setOnClickListener(this);
        imgThreeCenter.setOnClickListener(this);
        imgThreeCenterDel.setOnClickListener(this);
        imgThreeRight.setOnClickListener(this);
        imgThreeRightDel.setOnClickListener(this);
    }

    /**
     * Atlas posts open on the big-image tab with the no-image and single tabs hidden; every other
     * post opens on the no-image tab.
     */
    private void showDefaultTab() {
        if (StringUtils2.isEqual(this.publishType, DraftsConstant.TYPE_ATLAS)) {
            tabNo.setVisibility(View.GONE);
            tabSingle.setVisibility(View.GONE);
            tabBig.setVisibility(View.VISIBLE);
            selectTab(2);
        } else {
            selectTab(0);
        }
    }

    /**
     * Writes straight to tvTitle, so it works only after initView has looked the view up.
     */
    public void setTitle(String title) {
        this.publishTitle = title;
        tvTitle.setText(title);
    }

    /**
     * Selecting the tab that is already current returns without restyling or notifying. Each
     * branch sets the styling and visibility of the views it names, and views a branch does not
     * touch keep their previous state.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex == coverType) return;
        this.coverType = tabIndex;
        if (tabIndex == 0) {
            //无图
            tabNo.setTypeface(Typeface.DEFAULT_BOLD);
            tabNo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
            tabNo.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_left_select));
            tabSingle.setTypeface(Typeface.DEFAULT);
            tabSingle.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabSingle.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_center));
            tabThree.setTypeface(Typeface.DEFAULT);
            tabThree.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabThree.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_right));
            layoutImgSingle.setVisibility(View.GONE);
            layoutImgThree.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            //单图
            tabNo.setTypeface(Typeface.DEFAULT);
            tabNo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabNo.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_left));
            tabSingle.setTypeface(Typeface.DEFAULT_BOLD);
            tabSingle.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
            tabSingle.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_center_select));
            tabThree.setTypeface(Typeface.DEFAULT);
            tabThree.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabThree.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_right));
            layoutImgSingle.setVisibility(View.VISIBLE);
            layoutImgThree.setVisibility(View.GONE);
        } else if (tabIndex == 2) {
            //大图
            tabBig.setTypeface(Typeface.DEFAULT_BOLD);
            tabBig.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
            tabBig.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_left_select));
            tabThree.setTypeface(Typeface.DEFAULT);
            tabThree.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabThree.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_right));
            layoutImgBig.setVisibility(View.VISIBLE);
            layoutImgThree.setVisibility(View.GONE);
        } else if (tabIndex == 3) {
            //三封面
            tabNo.setTypeface(Typeface.DEFAULT);
            tabNo.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabNo.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_left));
            tabSingle.setTypeface(Typeface.DEFAULT);
            tabSingle.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabSingle.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_center));
            tabBig.setTypeface(Typeface.DEFAULT);
            tabBig.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
            tabBig.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_left));
            tabThree.setTypeface(Typeface.DEFAULT_BOLD);
            tabThree.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
            tabThree.setBackground(ResUtils.getDrawable2(R.mipmap.add_cover_title_right_select));
            layoutImgSingle.setVisibility(View.GONE);
            layoutImgBig.setVisibility(View.GONE);
            layoutImgThree.setVisibility(View.VISIBLE);
        }
        // The listener is told after the switch because completeness depends on the new type; for
        // example, moving from a filled single cover to an empty three-image layout turns the
        // result from true to false.
        notifyListener();
    }

    /**
     * An empty list shows the add placeholder. Otherwise the first cover is loaded: a bean marked
     * isEdit loads from fullUrl, and a bean from the picker or cropper loads from its local
     * picPath.
     */
    private void refreshSingleCover() {
        if (CollectionUtils.isEmpty(singleCovers)) {
            imgSingleDel.setVisibility(View.GONE);
            imgSingleFrame.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(imgSingle, R.mipmap.bg_publish_add_cover_small);
        } else {
            imgSingleDel.setVisibility(View.VISIBLE);
            imgSingleFrame.setVisibility(View.VISIBLE);
            AtlasPictureBean atlasPictureBean = singleCovers.get(0);
            if (atlasPictureBean != null) {
                String fullUrl = atlasPictureBean.isEdit? atlasPictureBean.fullUrl: atlasPictureBean.getPicPath();
                ImageLoader.getInstance().loadImageDefault(imgSingle, fullUrl);
            }
        }
        notifyListener();
    }

    private void refreshBigCover() {
        if (CollectionUtils.isEmpty(bigCovers)) {
            imgBigDel.setVisibility(View.GONE);
            imgBigFrame.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(imgBig, R.mipmap.bg_publish_add_cover_big);
        } else {
            imgBigDel.setVisibility(View.VISIBLE);
            imgBigFrame.setVisibility(View.VISIBLE);
            AtlasPictureBean atlasPictureBean = bigCovers.get(0);
            if (atlasPictureBean != null) {
                String fullUrl = atlasPictureBean.isEdit?atlasPictureBean.fullUrl:atlasPictureBean.getPicPath();
                ImageLoader.getInstance().loadImageDefault(imgBig, fullUrl);
            }
        }
        notifyListener();
    }

    /**
     * Slot i shows cover i when the list holds more than i entries. With two covers the left and
     * center slots show images and the right slot shows the placeholder with its delete icon
     * hidden.
     */
    private void refreshThreeCovers() {
        if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 0) {
            imgThreeLeftDel.setVisibility(View.GONE);
            imgThreeLeftFrame.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(imgThreeLeft, R.mipmap.bg_publish_add_cover_small);
        } else {
            imgThreeLeftDel.setVisibility(View.VISIBLE);
            imgThreeLeftFrame.setVisibility(View.VISIBLE);
            AtlasPictureBean atlasPictureBean = threeCovers.get(0);
            if (atlasPictureBean != null) {
                String fullUrl = atlasPictureBean.isEdit?atlasPictureBean.fullUrl:atlasPictureBean.getPicPath();
                ImageLoader.getInstance().loadImageDefault(imgThreeLeft, fullUrl);
            }
        }
        if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 1) {
            imgThreeCenterDel.setVisibility(View.GONE);
            imgThreeCenterFrame.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(imgThreeCenter, R.mipmap.bg_publish_add_cover_small);
        } else {
            imgThreeCenterDel.setVisibility(View.VISIBLE);
            imgThreeCenterFrame.setVisibility(View.VISIBLE);
            AtlasPictureBean atlasPictureBean = threeCovers.get(1);
            if (atlasPictureBean != null) {
                String fullUrl = atlasPictureBean.isEdit?atlasPictureBean.fullUrl:atlasPictureBean.getPicPath();
                ImageLoader.getInstance().loadImageDefault(imgThreeCenter, fullUrl);
            }
        }
        if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 2) {
            imgThreeRightDel.setVisibility(View.GONE);
            imgThreeRightFrame.setVisibility(View.GONE);
            ImageLoader.getInstance().loadResource(imgThreeRight, R.mipmap.bg_publish_add_cover_small);
        } else {
            imgThreeRightDel.setVisibility(View.VISIBLE);
            imgThreeRightFrame.setVisibility(View.VISIBLE);
            AtlasPictureBean atlasPictureBean = threeCovers.get(2);
            if (atlasPictureBean != null) {
                String fullUrl = atlasPictureBean.isEdit?atlasPictureBean.fullUrl:atlasPictureBean.getPicPath();
                ImageLoader.getInstance().loadImageDefault(imgThreeRight, fullUrl);
            }
        }
        // Every refresh ends by notifying, so adding or deleting a cover updates the caller's
        // completeness state.
        notifyListener();
    }

    @Override
    protected void lazyLoadData() {}

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled picker or cropper, leaves all state
     * unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            //操作失败
            return;
        }
        if (requestCode == REQUEST_SELECT_PICS_SINGLE) {
            // Picker items are recorded only when MatisseConfig.skipSelectedItems is false. The
            // single and big branches replace the cover list with the selected paths, while the
            // three-image branch appends to it.
            if (!MatisseConfig.skipSelectedItems && Matisse.getSelectedItems(data) != null) {
                singlePicks.addAll(Matisse.getSelectedItems(data));
            }
            singleCovers = toAtlasPictures(Matisse.getSelectedPaths(data));
            Logger.t("SetCoverFragment").d("SELECT_PICS======>" + singleCovers.toString());
            refreshSingleCover();
        } else if (requestCode == REQUEST_SELECT_PICS_BIG) {
            if (!MatisseConfig.skipSelectedItems && Matisse.getSelectedItems(data) != null) {
                bigPicks.addAll(Matisse.getSelectedItems(data));
            }
            bigCovers = toAtlasPictures(Matisse.getSelectedPaths(data));
            Logger.t("SetCoverFragment").d("SELECT_PICS======>" + bigCovers.toString());
            refreshBigCover();
        } else if (requestCode == REQUEST_SELECT_PICS_THREE) {
            if (!MatisseConfig.skipSelectedItems && Matisse.getSelectedItems(data) != null) {
                threePicks.addAll(Matisse.getSelectedItems(data));
            }

            List<AtlasPictureBean> resultPicks = toAtlasPictures(Matisse.getSelectedPaths(data));
            threeCovers.addAll(resultPicks);
            Logger.t("SetCoverFragment").d("SELECT_PICS======>" + threeCovers.toString());
            refreshThreeCovers();
        } else if (requestCode == REQUEST_SELECT_PICS) {
            // This is the result of the album opened from onClick. The picks go to the list for
            // the current coverType, but the cover itself is added later, in the crop-result
            // branch.
            if(Matisse.getSelectedItems(data)==null){
                return;
            }
            if(coverType==1){
                singlePicks.addAll(Matisse.getSelectedItems(data));
            }else if(coverType==2){
                bigPicks.addAll(Matisse.getSelectedItems(data));
            }else if(coverType==3){
                threePicks.addAll(Matisse.getSelectedItems(data));
            }
            List<String> paths = Matisse.getSelectedPaths(data);
            if(paths.size()>0){
                // The first selected path is sent to the cropper when checkFileMaxSize returns
                // false for it with the "2M" limit; the remaining paths are not used here.
                if(!FileCheckSizeUtil.getInstance().checkFileMaxSize(paths.get(0), "2M")){
                    cropPicture(paths.get(0));
                }
            }
        } else if (requestCode == REQUEST_CODE_COVER_SELECT) {
            // The cropped file's path is wrapped in a fresh bean and appended to the current
            // type's list. For single and big the list was empty when the album opened, so it ends
            // up holding exactly that one cover.
            if(data==null){
                return;
            }
            Uri uri= UCrop.getOutput(data);
            if (uri != null) {
                String uCropPhotoPath = uri.getPath();
                AtlasPictureBean atlasPictureBean = newPicBean(uCropPhotoPath);
                Logger.t("SetCoverFragment").w("uCropPhotoPath=======>" + uCropPhotoPath);
                if(coverType==1){
                    singleCovers.add(atlasPictureBean);
                    refreshSingleCover();
                }else if(coverType==2){
                    bigCovers.add(atlasPictureBean);
                    refreshBigCover();
                }else if(coverType==3){
                    threeCovers.add(atlasPictureBean);
                    refreshThreeCovers();
                }
            }
        }
    }


    /**
     * 封装bean类
     */
    private AtlasPictureBean newPicBean(String paths) {
        // Setting isEdit to false makes the refresh methods load picPath instead of fullUrl.
        AtlasPictureBean atlasPictureBean = new AtlasPictureBean();
        atlasPictureBean.setPicPath(paths);
        atlasPictureBean.isEdit=false;
        return atlasPictureBean;
    }

    /**
     * 封面剪裁
     */
    private void cropPicture(String path){
        // A path whose file does not exist starts no crop. The aspect type is 4 unless the
        // big-image layout is active, in which case it is 2.
        File cameraFile = new File(path);
        if(cameraFile.exists()){
            int uCropAspectType=4;
            if(coverType==2){
                uCropAspectType=2;
            }
            ToolsUtil.pictureCrop(getActivity(), cameraFile,uCropAspectType, ResUtils.getString5(R.string.res_coverselection));
        }
    }

    /**
     * A listener set after initView misses the notifications sent while arguments were restored
     * and hears nothing until the next tab or cover change.
     */
    public void setCoverListener(BooleanCallback listener) {
        this.listener = listener;
    }

    /**
     * Single and big layouts count as complete with at least one cover, three-image with at least
     * three, and no-image (or the unset -1) reports true. For example, two covers in three-image
     * mode report false.
     */
    private void notifyListener() {
        if (listener == null) return;
        if (coverType == 1) {
            listener.onResult(!CollectionUtils.isEmpty(singleCovers));
        } else if (coverType == 2) {
            listener.onResult(!CollectionUtils.isEmpty(bigCovers));
        } else if (coverType == 3) {
            if (CollectionUtils.isEmpty(threeCovers) || threeCovers.size() <= 2) {
                listener.onResult(false);
            } else {
                listener.onResult(true);
            }
        } else {
            listener.onResult(true);
        }
    }

    /**
     * The current coverType is always written, even -1 when no tab was ever selected. The cover
     * list is attached only when the active layout's list is non-empty, so the no-image type and
     * empty layouts carry no list.
     */
    public PublishCoverBean buildCover() {
        PublishCoverBean publishCoverBean = new PublishCoverBean();
        publishCoverBean.setCoverType(coverType);
        if (coverType == 1) {//单封面
            if (!CollectionUtils.isEmpty(singleCovers)) {
                publishCoverBean.setCoverPathList(singleCovers);
            }
        } else if (coverType == 2) {//大图封面
            if (!CollectionUtils.isEmpty(bigCovers)) {
                publishCoverBean.setCoverPathList(bigCovers);
            }
        } else if (coverType == 3) {//三封面
            if (!CollectionUtils.isEmpty(threeCovers)) {
                publishCoverBean.setCoverPathList(threeCovers);
            }
        }
        return publishCoverBean;
    }

    /**
     * Keeps the input order and marks every bean isEdit false; an empty path list gives an empty
     * result.
     */
    private List<AtlasPictureBean> toAtlasPictures(List<String> atlasPicturePaths) {
        List<AtlasPictureBean> atlasPictureBeanList = new ArrayList<>();
        for (String path : atlasPicturePaths) {
            AtlasPictureBean atlasPictureBean = new AtlasPictureBean();
            atlasPictureBean.setPicPath(path);
            atlasPictureBean.isEdit=false;
            atlasPictureBeanList.add(atlasPictureBean);
        }
        return atlasPictureBeanList;
    }
}
