/*
 * Shows one page image per RecyclerView row, with each image sized to a canvas given through
 * bindCanvasSize. onBindViewHolder passes the position to the holder's bindData. That method loads
 * the page image and preloads up to five following pages, hands each item's hot-area points to the
 * AreaImageView, and posts one-time exposure tracking. A tap on the image arrives as an index that
 * opens the matching item. bindCanvasSize must be called before any holder is created, because the
 * size is applied only in the holder constructor.
 */
package com.ralrobex.component.comp.layoutmanager.adapter.paper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.perloader.ObjectUtil;
import com.ralrobex.common.widget.paper.AreaImageView;
import com.ralrobex.component.R;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.entity.paper.PaperPageItemBean;
import com.ralrobex.toolset.image2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaperImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list of bean references; setData replaces what it holds, not the list
     * object itself.
     */
    private List<PaperPageBean> mData = new ArrayList<>();

    /**
     * Pixel size, 0 by default, applied to each holder's image only when that holder is
     * constructed; later calls to bindCanvasSize do not reach existing holders.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;

    public void bindCanvasSize(int cw, int ch) {
        this.canvasWidth = cw;
        this.canvasHeight = ch;
    }

    public PaperImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PaperPageBean> list) {
        // Clearing first makes the list match the argument exactly; a null argument throws in
        // addAll after the old data is already gone.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View dataView = LayoutInflater.from(mContext).inflate(R.layout.adpter_item_paper_image_area, parent, false);
        return new PaperPageHolder(dataView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder and so implements IDataBinding; any exception
        // while binding is printed and swallowed, and the row keeps whatever it showed before.
        try {
            ((IDataBinding) holder).bindData(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class PaperPageHolder extends RecyclerView.ViewHolder implements IDataBinding {
        RelativeLayout container;
        AreaImageView areaImage;

        public PaperPageHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_item_paper_image_container);
            areaImage = itemView.findViewById(R.id.aimg_item_paper_area);
            // Runs once per holder, so a recycled holder keeps the size it was created with.
            applyCanvasSize();
        }

        @Override
        public void bindData(int position) {
            // The bean is read from mData at bind time, so tracking flags set later stay on the
            // same object across rebinds.
            PaperPageBean paperPageBean = mData.get(position);
            loadImages(paperPageBean, position);
            bindAreaPoints(paperPageBean, position);
            trackExposure(paperPageBean);
        }

        /* 让布局按画布尺寸定宽高，直接铺满 */
        private void applyCanvasSize() {
            ViewGroup.LayoutParams lp = areaImage.getLayoutParams();
            // Skips the layout update when the height already equals canvasHeight.
            if (lp.height == canvasHeight) return;
            lp.width = canvasWidth;
            lp.height = canvasHeight;
            areaImage.setLayoutParams(lp);
        }

        /* 加载当前页图 + 预加载后续图 */
        private void loadImages(PaperPageBean paperPageBean, int position) {
            ImageLoader.getInstance().loadImageWithResPlaceholder(areaImage, paperPageBean.getPagePic(), R.mipmap.paper_placeholder);

            // Preloading happens only when binding positions 0, 5, 10 or 15, and fetches at most
            // the next five pages each time: position 5 with 8 items preloads 6 and 7; positions
            // from 20 on never preload.
            if (position == 0 || position == 5 || position == 10 || position == 15) {
                int itemCount = getItemCount();
                int times = 0;
                int maxTimes = 5;

                // The loop runs to itemCount, but after maxTimes preloads the rest of its passes
                // do nothing, and any pos past the end is skipped.
                for (int i = 1; i < itemCount; i++) {
                    int pos = position + i;
                    if (pos < getItemCount()) {
                        if (times < maxTimes) {
                            ++times;
                            PaperPageBean itemData = mData.get(pos);
                            String imgPath = itemData.getPagePic();
                            ImageLoader.getInstance().preload2(areaImage.getContext(), imgPath);
                        }
                    }
                }
            }
        }

        /* 供点击区域用：把原始热区数据塞进去 */
        private void bindAreaPoints(PaperPageBean paperPageBean, int position) {
            try {
                // collectPoints puts item i's points at index i; a failure is only printed and the
                // view keeps its previous areas.
                areaImage.setData(collectPoints(paperPageBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void trackExposure(PaperPageBean itemBean) {
            // 曝光统计：每篇文章只上报一次
            areaImage.post(new Runnable() {
                @Override
                public void run() {
                    // Runs from the view's message queue after binding. readMode is set to "1" on
                    // every item on each bind, but isExpore stays true on the bean held in mData,
                    // so each item is reported at most once even when the page is bound again.
                    for (PaperPageItemBean itemData : itemBean.getItems()) {
                        itemData.readMode = "1";
                        if (!itemData.isExpore) {
                            itemData.pageName = itemBean.getPageName();
                            itemData.pageNum = itemBean.getPageNum();
                            GeneralTrack.getInstance().contentExposurePage(itemData);
                            itemData.isExpore = true;
                        }
                    }
                }
            });
            // 回调：用户点到哪块，就打开哪篇文章
            areaImage.setViewClickListener(tmpId-> openItemDetail(itemBean, tmpId));
        }

        /**
         * tmpId is used as an index into getItems(), the same order collectPoints used; an index
         * out of range or a null items list is caught and only printed.
         */
        private static void openItemDetail(PaperPageBean itemBean, int tmpId) {
            try {
                PaperPageItemBean targetItem = itemBean.getItems().get(tmpId);
                if (ObjectUtil.isNotNull(targetItem)) {
                    ProcessUtils.goToDetailFromElPage(targetItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 把当前页的所有文章热区提取成字符串数组，给 AreaImageView.setData()
         */
        @NonNull
        private String[] collectPoints(PaperPageBean paperPageBean) {
            // An empty items list yields an empty array; the array's index order is what the click
            // callback relies on.
            List<PaperPageItemBean> itemsBeanList = paperPageBean.getItems();
            String[] arrayPoints = new String[itemsBeanList.size()];
            for (int i = 0; i < itemsBeanList.size(); i++) {
                arrayPoints[i] = itemsBeanList.get(i).getPoints();
            }
            return arrayPoints;
        }
    }



}
