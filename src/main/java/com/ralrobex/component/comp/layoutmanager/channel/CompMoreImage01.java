/*
 * Binds a multi-image news card from the first ContentBean in a NavigationBeanNews sub-list.
 * prepareItem caches views, some of them in inherited fields such as llFromm and topLayout.
 * bindItem then picks compStyle, fills the title, builds a CompMoreImage01Adapter on a
 * NineGridLayoutManager, and for style 19 with one image swaps the grid for a single, separately
 * sized image. Image clicks go through jumpImagePage, and card clicks or tap-like touches on the
 * grid go through jumpDetailAction; while Constants.isEdit is set and a checkbox exists, both
 * toggle it instead of navigating. The handlers read the contentBean and compStyle fields at click
 * time, so they act on whatever the latest bind stored.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ninegrid.NineGridLayoutManager;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.adapter.CompMoreImage01Adapter;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ArithUtils;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CompMoreImage01
 * @PackageName: com.ralrobex.component.comp.layoutmanager.channel
 * @Description: 多图资讯
 */
public class CompMoreImage01 extends ItemLayoutManager<NavigationBeanNews> {

    private TagTextView tvTitle;
    private TextView tvAuthor;
    /**
     * Replaced by a new adapter on every bind. The long-click setup and the itemCount checks rely
     * on it.
     */
    private CompMoreImage01Adapter imageAdapter;
    private ItemRecyclerView imageRv;
    /**
     * Resized by setOnlyOneImageUi to match the single image's computed width and height.
     */
    private View flContent04Image;
    /**
     * Returned by initEdit. When it is non-null during edit mode, taps toggle it instead of
     * opening the content.
     */
    private CheckBox cbSelect;

    /**
     * Container for the single-image layout of style 19; it is shown in place of imageRv when
     * there is exactly one image.
     */
    private FrameLayout flOnlyOneImage;
    private ImageView onlyOneImage;
    /**
     * Marker for very tall or very wide single images; setOnlyOneImageUi shows or hides it.
     */
    private LinearLayout onlyOneImageTag;

    @Override
    public int getItemViewType() {

        return R.layout.comp_more_image_01;
    }


    @Override
    public void prepareItem(View rootView, int position) {
        setFirstItemBg(rootView, position);
        tvTitle = (TagTextView) rootView.findViewById(R.id.tvTitle);
        llFromm = rootView.findViewById(R.id.llFromm);
        topLayout = rootView.findViewById(R.id.people_top);
        bottomLayout = rootView.findViewById(R.id.people_bottom);
        tvAuthor = (TextView) rootView.findViewById(R.id.tvAuthor);
        rlItemParent = (RelativeLayout) rootView.findViewById(R.id.rlItemParent);
        imageRv = (ItemRecyclerView) rootView.findViewById(R.id.imageRv);
        flOnlyOneImage = (FrameLayout) ViewUtils.findView(rootView,R.id.flOnlyOneImage);
        onlyOneImage = (ImageView) ViewUtils.findView(rootView,R.id.onlyOneImage);
        onlyOneImageTag = (LinearLayout) ViewUtils.findView(rootView,R.id.ll_long_img_tag);
        flContent04Image = ViewUtils.findView(rootView , R.id.flContent04Image);
        TextView tvLongImageTag = (TextView) ViewUtils.findView(rootView,R.id.tvLongImageTag);
        // Gives the long-image label a one-dp blur and a one-dp downward offset in translucent
        // black.
        tvLongImageTag.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0.0F,
                ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));

        cbSelect = initEdit(rootView);
        //灰度模式
        checkOpenGrayModel(rootView, position);
        bottomLine((ImageView) rootView.findViewById(R.id.bottomLine));
    }

    @Override
    public int bindItem(View rootView, int position, NavigationBeanNews news) {
        // A missing or empty sub-list collapses the item to zero height. Otherwise the height is
        // reset to WRAP_CONTENT, so a view collapsed by an earlier bind is expanded again.
        if (news == null || news.getSubList() == null || news.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(rootView, 0);
            return position;
        } else {
            setLayoutManagerItemViewHeight(rootView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the first sub-item is shown; any further entries are ignored.
        contentBean = news.getSubList().get(0);
        // With a null first entry the views keep whatever an earlier bind left in them.
        if (contentBean == null) {
            return position;
        }
        // The section's component style wins, and the content's own app style is used only when
        // there is no section.
        if(section != null){
            compStyle = section.getCompBean().getCompStyle();
        } else {
            compStyle =  contentBean.getAppStyle();
        }
        itemViewRecordPublish(rootView);
        String newsTitle = contentBean.getNewsTitle();
        setTittleValue(newsTitle, tvTitle, contentBean.getKeyWord());
        // Only style "19" hides an empty title; every other style always shows the title view.
        if(String.valueOf(19).equals(compStyle)){
            if (TextUtils.isEmpty(newsTitle)){
                tvTitle.setVisibility(View.GONE);
            }else {
                tvTitle.setVisibility(View.VISIBLE);
            }
        }else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        setReadState(tvTitle, contentBean, -1);
        setTextFontSize(tvTitle);
        imageAdapter = new CompMoreImage01Adapter(contentBean, compStyle);
        // Styles "4" and "16" use the grid mode of NineGridLayoutManager with exactly three image
        // slots.
        boolean isGridLayout = String.valueOf(4).equals(compStyle) || String.valueOf(16).equals(compStyle);
        // Existing child views are cleared before a new layout manager and adapter are installed
        // for this bind.
        imageRv.removeAllViews();
        NineGridLayoutManager layoutManager = new NineGridLayoutManager(imageRv.getContext(), isGridLayout);
        layoutManager.setSingleImageFlag( String.valueOf(19).equals(compStyle));
        imageRv.setLayoutManager(layoutManager);
        imageRv.setAdapter(imageAdapter);

        // Grid mode keeps three slots. With three or more images the first three are taken as a
        // subList view. With fewer, the content's own list is padded in place with empty
        // ManuscriptImageBean entries; for example a size of 1 gets 2 added, so a later bind of
        // the same bean finds 3 and takes the first branch. Other styles cap the list at nine
        // images.
        if (contentBean.getFullColumnImgUrls() != null) {
            if (isGridLayout) {
                int size = contentBean.getFullColumnImgUrls().size();
                if (size >= 3) {
                    List<ManuscriptImageBean> children = contentBean.getFullColumnImgUrls().subList(0, 3);
                    imageAdapter.setShowMaxCount(3);
                    imageAdapter.setList(children);
                } else {
                    int num = 3 - size;
                    if (num > 0) {
                        for (int i = 0 ; i < num; i ++) {
                            contentBean.getFullColumnImgUrls().add(new ManuscriptImageBean());
                        }
                    }
                    imageAdapter.setList(contentBean.getFullColumnImgUrls());
                }
            }else{
                if (contentBean.getFullColumnImgUrls().size() > 9) {
                    List<ManuscriptImageBean> children = contentBean.getFullColumnImgUrls().subList(0, 9);
                    imageAdapter.setList(children);
                }else{
                    imageAdapter.setList(contentBean.getFullColumnImgUrls());
                }
            }

        }else{
            // With no image list, grid mode still gets three empty placeholders, and other styles
            // set no list at all.
            if (isGridLayout){
                List<ManuscriptImageBean> manuscriptImageBeans = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    manuscriptImageBeans.add(new ManuscriptImageBean());
                }
                imageAdapter.setList(manuscriptImageBeans);
            }
        }
        // This callback's position is the tapped image's index and hides the item position of
        // bindItem.
        imageAdapter.setListener(new CompMoreImage01Adapter.ItemClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                jumpImagePage(news, position);
            }
        });
        // The item count comes from the adapter after the list is set, so grid padding and the
        // nine-image cap are already applied.
        int itemCount = imageAdapter.getItemCount();

        // 解决点到多图之后空白区域无法响应外层高速列表点击事件
        if (itemCount == 1 || itemCount == 2 || itemCount == 4 || itemCount == 5 || itemCount == 7 || itemCount == 8) {
            // Attached only when the count is not a multiple of three, which leaves empty cells in
            // the last row. A press and release within 5 px on both axes counts as a tap and opens
            // the detail. For example, a down event at (100, 50) and an up event at (103, 52) give
            // offsets of 3 and 2, so the detail opens. Returning false lets the RecyclerView still
            // handle the event.
            imageRv.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollX = event.getX();
                    scrollY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() != 0) {
                        if (Math.abs(scrollX - event.getX()) <= 5 && Math.abs(scrollY - event.getY()) <= 5) {
                            jumpDetailAction(news, position);
                        }
                    }
                }
                return false;
            });
        }
        // 处理单张图
        if ((String.valueOf(19).equals(compStyle) && itemCount == 1)) {
            flOnlyOneImage.setVisibility(View.VISIBLE);
            imageRv.setVisibility(View.GONE);
            setOnlyOneImageUi(contentBean.getFullColumnImgUrls().get(0).dataChangeToPhotoBean());
            onlyOneImage.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jumpImagePage(news, 0);
                }
            });
        }else{
            flOnlyOneImage.setVisibility(View.GONE);
            imageRv.setVisibility(View.VISIBLE);
        }

        setEditState(cbSelect, contentBean);

        ContentCardUtils.bindTags(tvTitle,contentBean,false);

        // bindRmhCard decides whether llFromm stays visible. That decides the next branch: the
        // bottom info line is shown, or else follow and people states are checked.
        ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, cbSelect, contentBean,
                compStyle, position, isInChannelFlag());
        if (llFromm.getVisibility() != View.GONE) {
            ContentCardUtils.bindBottomInfo(llFromm, contentBean);
        } else {
            checkFollowState(contentBean, topLayout);
            checkPeopleStatus(contentBean, bottomLayout, position);
        }

        // A matching search author forces llFromm visible even after bindRmhCard has hidden it.
        if (setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord())) {
            llFromm.setVisibility(View.VISIBLE);
        }


        rootView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                jumpDetailAction(news, position);
            }
        });

        // Long-press handling is attached only on collect pages, to both the single image and the
        // grid adapter.
        if (isCollectPage(contentBean)) {
            setItemViewLongClickListener(onlyOneImage, position);
            setItemAdapterLongClickListener(imageAdapter, position);
        }

        // Queued on the view's message queue, so the exposure track runs after this bind returns
        // rather than during it.
        rootView.post(() -> {
            trackItemContent(false, contentBean, position,news.getLocalFiledType());
        });
        handleMoreButton(contentBean, position, llFromm, topLayout, compStyle);

        // An ad bean replaces the bottom info line with the ad bar, overriding any llFromm
        // visibility set above. Its close button posts this manager's hashCode to a LiveData
        // channel keyed by the section's page id, and does nothing when there is no section.
        if (contentBean.getCompAdvBean() != null) {
            rootView.findViewById(R.id.llBottomAdv).setVisibility(View.VISIBLE);
            llFromm.setVisibility(View.GONE);
            rootView.findViewById(R.id.flClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (section == null) {
                        return;
                    }
                    CompBean compBean = section.getCompBean();
                    LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" +compBean.getCompInforPageId())
                            .postValue(CompMoreImage01.this.hashCode());
                }
            });
        } else {
            rootView.findViewById(R.id.llBottomAdv).setVisibility(View.GONE);
        }
        return position;
    }

    /**
     * Content marked offline always goes to the detail path. Online content opens the image viewer
     * only for style "19", and every other style goes to the detail path.
     */
    private void jumpImagePage(NavigationBeanNews news ,int position){
        if (!contentBean.workContentOnline){
            jumpDetailAction(news,position);
        }else {
            if(String.valueOf(19).equals(compStyle)){
                if (cbSelect != null && Constants.isEdit) {
                    boolean isChecked = cbSelect.isChecked();
                    cbSelect.setChecked(!isChecked);
                } else {
                    //单张图片点击查看大图
                    List<ManuscriptImageBean> fullColumnImgUrls = contentBean.getFullColumnImgUrls();
                    // A negative index or an empty list opens nothing.
                    if (position < 0 || CollectionUtils.isEmpty(fullColumnImgUrls)){
                        return;
                    }
                    ImageSlideBean imageSlideBean = new ImageSlideBean();
                    imageSlideBean.setImgIndex(position);
                    List<ImageSlideBean.ImgArrBean> mImgArr = new ArrayList<>();
                    // Every image in the list goes into the viewer, starting at the tapped index.
                    // fullUrl is used when it is non-empty, otherwise url. Width comes from the
                    // "weight" field, and both sizes are passed as strings.
                    for (int i = 0; i < fullColumnImgUrls.size(); i++) {
                        ManuscriptImageBean picBean = fullColumnImgUrls.get(i);
                        ImageSlideBean.ImgArrBean imgArrBean = new ImageSlideBean.ImgArrBean();
                        if (TextUtils.isEmpty(picBean.fullUrl)) {
                            imgArrBean.setPic(picBean.url);
                        } else {
                            imgArrBean.setPic(picBean.fullUrl);
                        }
                        imgArrBean.setHeight(picBean.height + "");
                        imgArrBean.setWidth(picBean.weight + "");
                        mImgArr.add(imgArrBean);
                    }
                    imageSlideBean.setImgArr(mImgArr);
                    // 跳转图集大图页
                    ProcessUtils.goToImageSlidePage(GsonUtils.toJson(imageSlideBean));
                }
            }else {
                jumpDetailAction(news,position);
            }

        }

    }


    /**
     * In edit mode the tap only flips the checkbox. Otherwise it opens the content, marks the
     * title as read and records a click track, in that order.
     */
    private void jumpDetailAction(NavigationBeanNews news, int position) {
        if (cbSelect != null && Constants.isEdit) {
            boolean isChecked = cbSelect.isChecked();
            cbSelect.setChecked(!isChecked);
        } else {
            ProcessUtils.processPage(contentBean);

            updateReadState(tvTitle, contentBean);

            trackItemContent(true, contentBean, position,news.getLocalFiledType());
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
    /**
     * Coordinates of the last ACTION_DOWN on the grid. ACTION_UP compares against them to tell a
     * tap from a drag.
     */
    float scrollX = 0;
    float scrollY = 0;

    /**
     * Sizes the single-image frame from the photo's width and height strings against the screen
     * width minus 32dp. A null photo leaves the frame and image as they were. A non-numeric size
     * throws inside parseInt and is caught, and the image is then loaded with whatever size the
     * frame already had.
     */
    private void setOnlyOneImageUi(PhotoBean photoBean){
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) onlyOneImage.getLayoutParams();
        if (photoBean != null){
            try {
                int width= Integer.parseInt(photoBean.getWidth());
                int height= Integer.parseInt(photoBean.getHeight());
                int realWidth = ScreenUtil.getRealWidth()-(int)ResUtils.getDimension2(R.dimen.rmrb_dp32);
                // For a portrait or square image with realWidth 1000, the width is 670. A 300x1000
                // image is narrower than half its height, so the height is 893 and the tag is
                // shown. A 500x800 image is under 0.75 of its height, so the height is also 4/3 of
                // 670. A 700x800 image uses 670 times the ratio from ArithUtils.divide(800, 700,
                // 2).
                if (height>=width){
                    double tempWidth = 0.67*realWidth;
                    //等比例缩放高度
                    double tempHeight = 1.33333333*tempWidth;
                    frameLayoutParams.width = (int) Math.round(tempWidth);
                    if (width < 0.5 * height){
                        frameLayoutParams.height = (int) Math.round(tempHeight);
                        onlyOneImageTag.setVisibility(View.VISIBLE);
                    }else{
                        double aspectRatio = ArithUtils.divide(height, width, 2);

                        if (width < height * 0.75){
                            //按照宽度的4/3缩放高度
                            frameLayoutParams.height = (int) Math.round(tempWidth * 1.33333);
                        }else{
                            frameLayoutParams.height = (int) Math.round(tempWidth * aspectRatio);
                        }
                        onlyOneImageTag.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // A landscape image takes the full width. Wider than twice its height, it gets
                    // half the width as height and the tag is shown; for example 1000 wide gives
                    // 500. Otherwise the height follows the ratio from ArithUtils.divide(height,
                    // width, 2); for example a 1600x1000 image at width 1000 gives about 625.
                    frameLayoutParams.width = realWidth;
                    //长图
                    double tempWidth = 2d;
                    if (width > height * 2){
                        frameLayoutParams.height = (int) Math.round(ArithUtils.divide(realWidth, tempWidth, 2));
                        onlyOneImageTag.setVisibility(View.VISIBLE);
                    }else{
                        frameLayoutParams.height = (int) Math.round(realWidth * ArithUtils.divide(height, width, 2));
                        onlyOneImageTag.setVisibility(View.INVISIBLE);
                    }
                }
                // The content frame is given the same computed width and height as the image.
                FrameLayout.LayoutParams flContent04ImageParams = (FrameLayout.LayoutParams) flContent04Image.getLayoutParams();
                flContent04ImageParams.height = frameLayoutParams.height;
                flContent04ImageParams.width= frameLayoutParams.width;
                ImageLoader.getInstance().loadImageCrossFade(onlyOneImage,photoBean.getPicPath(),R.drawable.rmrb_placeholder_compe_all);
            }catch (Exception e){
                e.printStackTrace();
                ImageLoader.getInstance().loadImageCrossFade(onlyOneImage,photoBean.getPicPath(),R.drawable.rmrb_placeholder_compe_all);
            }
        }

    }
}
