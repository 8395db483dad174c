/*
 * Shows the photos of one post either as a single image sized from its own dimensions or as a
 * grid, using the photo list and content fields that newInstance stores in the fragment arguments.
 * initView binds the views, then loadArguments picks the layout: more than one photo fills the
 * grid adapter, exactly one goes to the single-image frame. addPhoto appends each non-null photo
 * to both photoList (grid data) and imageInfoList (preview data), so the two lists share indexes.
 * A tap on a grid cell or on the single image passes an index to openImageSlide, which sends all
 * of imageInfoList as JSON to the image slide page.
 */
package com.ralrobex.personalcenter.trends.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.comment.view.easy_pop.RoundLayout;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ninegrid.NineGridAdapter;
import com.ralrobex.common.widget.ninegrid.NineGridLayoutManager;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ArithUtils;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.daily.live.common.custom.GlideImageLoader;
import com.ralrobex.daily.live.common.custom.previewlibrary.PreviewManager;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片
 */
public class TrendsNineGridPictureFragment extends BaseFragment {

    /**
     * Wraps the grid; it is visible only when there is more than one photo, otherwise the
     * single-image frame is shown instead.
     */
    private RoundLayout roundLayout;

    private RecyclerView recyclerView;
    private NineGridAdapter nineGridAdapter;

    private FrameLayout oneImageFrame;
    private ImageView onlyOneImage;
    private LinearLayout longImgTag;
    private View imageFrame;
    /**
     * Grid data and preview data, filled together by addPhoto so that position N in the grid
     * matches entry N sent to the slide page.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    private List<ShowImageInfoBean> imageInfoList = new ArrayList<>();
    /**
     * These content fields stay null when the arguments are missing or the photo list is empty,
     * because loadArguments returns before reading them.
     */
    private String contentId;
    private String leaderName;
    private String contentType;
    private TraceBean traceBean;

    /**
     * 创建fragment对象
     */
    public static TrendsNineGridPictureFragment newInstance(List<PhotoBean> photoBeanList,
                                                            String contentId,
                                                            String leaderName,
                                                            String contentType,
                                                            TraceBean traceBean) {
        TrendsNineGridPictureFragment fragment = new TrendsNineGridPictureFragment();
        Bundle bundle = new Bundle();
        //图片
        bundle.putSerializable("photo_info_list", (Serializable) photoBeanList);
        bundle.putString("content_id", contentId);
        bundle.putString("leader_name", leaderName);
        bundle.putString("content_type", contentType);
        // The trace bean is stored under the key "sceneId" and read back under the same key in
        // loadArguments.
        bundle.putSerializable("sceneId", traceBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_trends_piture_nine_grid;
    }

    @Override
    protected void initView(View view) {
        PreviewManager.getInstance().setImageLoader(new GlideImageLoader());
        roundLayout = ViewUtils.findView(view, R.id.layout_nine);
        recyclerView = ViewUtils.findView(view, R.id.nineGridRecyclerView);
        oneImageFrame = ViewUtils.findView(view, R.id.flOnlyOneImage);
        onlyOneImage = ViewUtils.findView(view, R.id.onlyOneImage);
        longImgTag = ViewUtils.findView(view, R.id.ll_long_img_tag);
        imageFrame = ViewUtils.findView(view, R.id.flImage);
        // bindListeners must run after loadArguments, because the grid adapter only exists once
        // setupNineGrid has created it.
        loadArguments();
        bindListeners();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Unchecked cast of the serialized list; when the list is empty the method returns before
        // either layout is configured.
        List<PhotoBean> photoBeanList = (List<PhotoBean>) bundle.getSerializable("photo_info_list");
        if (CommonUtils2.isEmpty(photoBeanList)) {
            return;
        }
        contentId = bundle.getString("content_id");
        leaderName = bundle.getString("leader_name");
        contentType = bundle.getString("content_type");
        traceBean = (TraceBean) bundle.getSerializable("sceneId");
        if (photoBeanList.size() > 1) {
            setupNineGrid(photoBeanList);
        } else {
            oneImageFrame.setVisibility(View.VISIBLE);
            roundLayout.setVisibility(View.GONE);
            // With one element the entry may still be null; addPhoto and layoutOnlyOne both return
            // on null, leaving the frame visible but empty.
            PhotoBean photoBean = photoBeanList.get(0);
            addPhoto(photoBean);
            layoutOnlyOne(photoBean);
        }
    }

    private void setupNineGrid(List<PhotoBean> photoBeanList) {
        roundLayout.setVisibility(View.VISIBLE);
        oneImageFrame.setVisibility(View.GONE);
        nineGridAdapter = new NineGridAdapter();
        recyclerView.setLayoutManager(new NineGridLayoutManager(getContext(), false));
        recyclerView.setAdapter(nineGridAdapter);
        int realWidth = ScreenUtil.getRealWidth();
        int px32 = (int) getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        //图片个数大于9时，显示正方形高度
        ViewGroup.LayoutParams layoutParams = roundLayout.getLayoutParams();
        if (CollectionUtils.isNotEmpty(photoBeanList) && photoBeanList.size() > 9) {
            // More than nine photos get a square box of screen width minus 32dp, e.g. 1080 px with
            // a 96 px dimen gives a height of 984.
            layoutParams.height = realWidth - px32;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        roundLayout.setLayoutParams(layoutParams);
        for (PhotoBean photoBean : photoBeanList) {
            addPhoto(photoBean);
        }
        // Hands the adapter the same list instance that addPhoto filled.
        nineGridAdapter.setList(photoList);
    }

    private void addPhoto(PhotoBean photoBean) {
        if (photoBean == null) {
            return;
        }
        String path = photoBean.getPicPath();
        photoList.add(photoBean);
        // Missing or non-numeric sizes become 0 through parseSize, but the photo is still added
        // with its path.
        ShowImageInfoBean infoBean = new ShowImageInfoBean(path
                , parseSize(photoBean.getWidth())
                , parseSize(photoBean.getHeight()));
        imageInfoList.add(infoBean);
    }

    private void layoutOnlyOne(PhotoBean bean) {
        FrameLayout.LayoutParams lpContainer = (FrameLayout.LayoutParams) onlyOneImage.getLayoutParams();
        if (bean == null)
            return;
        try {
            // A null or non-numeric width or height throws here; the catch below then leaves the
            // layout unchanged and loads no image.
            int width = Integer.parseInt(bean.getWidth());
            int height = Integer.parseInt(bean.getHeight());
            int max = ScreenUtil.getRealWidth();
            if (height >= width) {
                //竖版图片
                double temp = max * 0.608;
                double tempHeight = temp * 1.337719;
                lpContainer.width = (int) Math.round(temp);

                // Images more than twice as tall as wide, e.g. 400x1000, get the fixed tall height
                // and the long-image tag.
                if (width < height * 0.5) {
                    lpContainer.height = (int) Math.round(tempHeight);
                    longImgTag.setVisibility(View.VISIBLE);
                } else {
                    // Height/width ratio to two decimals; below a 3:4 width it is capped at
                    // 1.33333, so 600x1000 gives 876, while 900x1000 keeps 1.11 and gives 729.
                    double innerHeight = ArithUtils.divide(height, width, 2);
                    if (width < height * 0.75) {
                        innerHeight = 1.33333;
                    }
                    lpContainer.height = (int) Math.round(temp * innerHeight);//按照宽度计算高度
                    longImgTag.setVisibility(View.INVISIBLE);
                }
            } else {
                //横板图片
                lpContainer.width = (int) Math.round(max * 0.914666);
                if (width > height * 2) {
                    //超长图片 缩放
                    lpContainer.height = (int) Math.round(ArithUtils.divide(max, 2.0, 2));
                    longImgTag.setVisibility(View.VISIBLE);
                } else {
                    // The height scales the full screen width, not the container width, by the
                    // rounded ratio: 1600x900 gives 0.56, so 1080 gives 605.
                    lpContainer.height = (int) Math.round(max * ArithUtils.divide(height, width, 2));
                    longImgTag.setVisibility(View.INVISIBLE);
                }
            }

            // The inner image frame is given exactly the container's size.
            FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();
            lpImage.height = lpContainer.height;
            lpImage.width = lpContainer.width;
            //加载图片
            ImageLoader.getInstance().loadImageWithPlaceholder(onlyOneImage, bean.getPicPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for an empty or unparseable string rather than throwing.
     */
    private int parseSize(String sizeStr) {
        int width = 0;
        try {
            if (!StringUtils2.isEmpty(sizeStr)) {
                width = Integer.parseInt(sizeStr);
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        return width;
    }

    @Override
    protected String getLogTag() {
        return "TrendsNineGridPictureFragment";
    }

    private void bindListeners() {
        // The adapter is null on the single-image path or after an early return, so only the
        // single-image listener is attached then.
        if (nineGridAdapter != null) {
            nineGridAdapter.setOnItemClickListener(this::onItemClick);
        }
        onlyOneImage.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The single image is always the first and only preview entry.
                openImageSlide(0);
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImageSlide(position);
    }

    private void openImageSlide(int index) {
        // Does nothing for a negative index or when no photos were added.
        if (index < 0 || CollectionUtils.isEmpty(imageInfoList)) {
            return;
        }
        ImageSlideBean slideBean = new ImageSlideBean();
        // Page name and id are fixed values sent along with the content fields.
        slideBean.pageName = "questionAnswerPage";
        slideBean.pageId = "questionAnswerPage";
        slideBean.contentName = leaderName;
        slideBean.contentType = contentType;
        slideBean.contentId = contentId;
        slideBean.traceBean = traceBean;
        slideBean.setImgIndex(index);
        List<ImageSlideBean.ImgArrBean> imgArrBean = new ArrayList<>();
        // Every image is sent; the index only picks the starting page.
        for (int i = 0; i < imageInfoList.size(); i++) {
            ShowImageInfoBean infoBean = imageInfoList.get(i);
            ImageSlideBean.ImgArrBean bean = new ImageSlideBean.ImgArrBean();
            bean.setPic(infoBean.getUrl());
            bean.setHeight(infoBean.getHeight() + "");
            bean.setWidth(infoBean.getWidth() + "");
            imgArrBean.add(bean);
        }
        slideBean.setImgArr(imgArrBean);
        // The slide data reaches the next page as a JSON string.
        ProcessUtils.goToImageSlidePage(GsonUtils.toJson(slideBean));
    }
}
