package com.gartefen.activity.paper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.j2c.enhance.SoLoad678908157;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.perloader.ObjectUtil;
import com.ralrobex.common.widget.paper.AreaImageView;
import com.ralrobex.component.comp.layoutmanager.adapter.paper.IDataBinding;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.entity.paper.PaperPageItemBean;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PaperWidgetImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list is final and never reassigned, so any refill must change its contents in place. The
     * native a(List) likely does this.
     */
    private final List<PaperPageBean> pageBeans = new ArrayList<>();
    /**
     * Both dimensions start at zero until a(int, int) is called. Items bound before then see 0
     * from the width and height accessors.
     */
    private int imageWidth = 0, imageHeight = 0;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PaperWidgetImageAdapter.class);
    }

    /**
     * The static accessors give other classes read access to private fields. Renaming one breaks
     * any caller bound to that name.
     */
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

    public native void a(int imageWidth, int imageHeight);

    @Override
    public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public native void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public native int getItemCount();

    public native void a(List<PaperPageBean> pageBeans);

    private class PageItemViewHolder extends RecyclerView.ViewHolder implements IDataBinding {
        RelativeLayout containerLayout;
        AreaImageView areaImage;

        static {
            // The inner holder registers its own native methods separately from the adapter.
            SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", PageItemViewHolder.class);
        }

        public PageItemViewHolder(View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.rl_item_paper_image_container);
            areaImage = itemView.findViewById(R.id.aimg_item_paper_area);
            // a() runs only after both findViewById lookups, so it can rely on the two view fields
            // being assigned.
            a();
        }

        private native void a();

        @Override
        public native void bindData(int position);

        private native void a(PaperPageBean pageBean);

        private native void a(PaperPageBean pageBean, int position);

        private native String[] b(PaperPageBean pageBean);

        private void setupAreaClick(PaperPageBean itemBean) {
            // This Runnable runs on a later layout pass, once areaImage is attached and measured.
            // Its native run() needs that.
            areaImage.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                static {
                    // lookupClass() yields this anonymous class
                    SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus",
                            MethodHandles.lookup().lookupClass());
                }

                @Override
                public native void run();
            });
            // A fresh listener replaces the previous one on every call. When a recycled holder is
            // rebound, the click therefore opens the newly bound bean.
            areaImage.setViewClickListener(position -> openPageItem(itemBean, position));
        }

        /**
         * An out-of-range position or a null item list throws here, and the catch swallows it. A
         * null item is skipped quietly, so a bad tap does nothing.
         */
        private static void openPageItem(PaperPageBean bean,int position) {
            try{
                PaperPageItemBean paperPageItemBean = bean.getItems().get(position);
                if (ObjectUtil.isNotNull(paperPageItemBean)){
                    ProcessUtils.goToDetailFromElPage(paperPageItemBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
}
