/*
 * Shows a newspaper's pages, one holder per page. a(List) replaces the page list and redraws it.
 * a(int,int) sets the page size that holders apply to their image view when they are made. Binding
 * a holder loads the page picture, prefetches later pictures at set positions and gives the image
 * view one point string per article. It also reports each article's exposure once and opens the
 * tapped article. The static access methods let the inner holder read the adapter's private list
 * and sizes.
 */
package com.gartefen.activity.paper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.perloader.ObjectUtil;
import com.ralrobex.common.widget.paper.AreaImageView;
import com.ralrobex.component.comp.layoutmanager.adapter.paper.IDataBinding;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.entity.paper.PaperPageItemBean;
import com.ralrobex.toolset.image2.ImageLoader;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PaperWidgetImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list is final and never reassigned: a(List) refills it in place.
     */
    private final List<PaperPageBean> pageBeans = new ArrayList<>();
    /**
     * Both are zero until a(int,int) is called. A holder made before then takes 0 by 0, unless its
     * layout height is already 0.
     */
    private int imageWidth = 0, imageHeight = 0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetImageAdapter.class);
    }

    static List<PaperPageBean> access$21600(PaperWidgetImageAdapter adapter) {
        return adapter.pageBeans;
    }

    static int access$21700(PaperWidgetImageAdapter adapter) {
        return adapter.imageHeight;
    }

    static int access$21800(PaperWidgetImageAdapter adapter) {
        return adapter.imageWidth;
    }

    public PaperWidgetImageAdapter(Context context) {
        this.context = context;
    }

    /** The page's size; holders made after this take it. */
    public void a(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new PageItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adpter_item_paper_image_area, parent, false));
    }

    /** A page that fails to bind is logged, so the list goes on. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            ((IDataBinding) viewHolder).bindData(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return pageBeans.size();
    }

    public void a(List<PaperPageBean> pageBeans) {
        // Replaces rather than appends: the old pages are dropped first.
        this.pageBeans.clear();
        this.pageBeans.addAll(pageBeans);
        // This is a whole-list refresh with no per-item change notices, so every visible holder
        // rebinds.
        notifyDataSetChanged();
    }

    private class PageItemViewHolder extends RecyclerView.ViewHolder implements IDataBinding {
        RelativeLayout containerLayout;
        AreaImageView areaImage;

        static {
            // The inner holder loads the library separately from the adapter.
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PageItemViewHolder.class);
        }

        public PageItemViewHolder(View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.rl_item_paper_image_container);
            areaImage = itemView.findViewById(R.id.aimg_item_paper_area);
            // Runs once per holder, at creation. A later a(int,int) call does not resize holders
            // that already exist.
            a();
        }

        /** The page takes the page's size, unless it has it already. */
        private void a() {
            ViewGroup.LayoutParams params = areaImage.getLayoutParams();
            // Only the height is compared. A holder whose height already matches keeps its width,
            // even if the width differs.
            if (params.height == access$21700(PaperWidgetImageAdapter.this)) {
                return;
            }
            params.width = access$21800(PaperWidgetImageAdapter.this);
            params.height = access$21700(PaperWidgetImageAdapter.this);
            areaImage.setLayoutParams(params);
        }

        @Override
        public void bindData(int position) {
            // The position indexes the adapter's list directly. A position past its end throws,
            // and onBindViewHolder catches and logs it.
            PaperPageBean pageBean = access$21600(PaperWidgetImageAdapter.this).get(position);
            a(pageBean, position);
            a(pageBean);
            setupAreaClick(pageBean);
        }

        /** The page's areas, one for each of its articles. */
        private void a(PaperPageBean pageBean) {
            try {
                areaImage.setData(b(pageBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** The page's picture; from pages 0, 5, 10 and 15 the next five pictures are fetched ahead. */
        private void a(PaperPageBean pageBean, int position) {
            ImageLoader.getInstance().loadImageWithResPlaceholder(areaImage, pageBean.getPagePic(), R.mipmap.paper_placeholder);
            // Example: at position 5 with 12 pages, pages 6 to 10 are preloaded. At 15 with 18
            // pages, only 16 and 17 are preloaded, because the loop stops at the list's end.
            // Positions past 15 prefetch nothing.
            if (position == 0 || position == 5 || position == 10 || position == 15) {
                List<PaperPageBean> pages = access$21600(PaperWidgetImageAdapter.this);
                for (int pos = position + 1; pos < pages.size() && pos <= position + 5; pos++) {
                    ImageLoader.getInstance().preload2(areaImage.getContext(), pages.get(pos).getPagePic());
                }
            }
        }

        /** Area i is article i's points, the index a tap reports. */
        private String[] b(PaperPageBean pageBean) {
            List<PaperPageItemBean> items = pageBean.getItems();
            // The array is sized from the item list, so area i lines up with item i. An empty item
            // list gives an empty array. A null list throws, and a(PaperPageBean) catches it.
            String[] points = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                points[i] = items.get(i).getPoints();
            }
            return points;
        }

        private void setupAreaClick(PaperPageBean itemBean) {
            // This Runnable runs once areaImage is attached: each article on the page is counted as
            // seen once.
            areaImage.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                static {
                    // lookupClass() yields this anonymous class
                    SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                            MethodHandles.lookup().lookupClass());
                }

                @Override
                public void run() {
                    for (PaperPageItemBean item : itemBean.getItems()) {
                        // readMode is set on every item on each run. The page fields and the
                        // exposure report happen only while isExpore is still false.
                        item.readMode = "1";
                        if (!item.isExpore) {
                            item.pageName = itemBean.getPageName();
                            item.pageNum = itemBean.getPageNum();
                            GeneralTrack.getInstance().contentExposurePage(item);
                            // The flag is set after reporting, so rebinding the same page reports
                            // nothing again.
                            item.isExpore = true;
                        }
                    }
                }
            });
            // The listener is replaced on each bind, so a tap always opens an item of the page
            // bound last.
            areaImage.setViewClickListener(position -> openPageItem(itemBean, position));
        }

        private static void openPageItem(PaperPageBean bean,int position) {
            try{
                PaperPageItemBean paperPageItemBean = bean.getItems().get(position);
                // A position out of range throws before this check and is logged by the catch.
                if (ObjectUtil.isNotNull(paperPageItemBean)){
                    ProcessUtils.goToDetailFromElPage(paperPageItemBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
}
