/*
 * Shows a full-screen bottom sheet listing pages, with a label for the current page number and a
 * popup grid for jumping to a page number. The list and the external PaperPageController stay in
 * step both ways. On opening, the list scrolls to the navigator's current index. Scrolling reports
 * the first visible position back to the navigator. Picking a number in the popup scrolls the list
 * and selects the matching page. The popup height is computed once in the constructor, and a layer
 * image is shown behind the popup while it is open.
 */
package com.ralrobex.component.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.comment.view.easy_pop.EasyPopup;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.WrapHeightGridLayoutManager;
import com.ralrobex.common.widget.textView.BebasNeueBoldTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.ui.paper.PaperPageController;
import com.ralrobex.component.ui.paper.adpter.PageChooseNumAdapter;
import com.ralrobex.component.ui.paper.adpter.PaperListAdapter;
import com.ralrobex.entity.paper.PaperNumInforBean;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * pages feed the scrolling list and pageNums feed the popup grid. onPopupItemSelected uses a popup
 * position directly as a list position, so it lands on the list entry at that same position.
 */
public class ElectronPapterListDialog extends BottomSheetDialog{

    private EasyPopup popup;
    private ImageView layerImage;
    private Context context;
    RecyclerView contentList;
    private BebasNeueBoldTextView newsNoText;
    private List<PaperPageBean> pages;
    private List<PaperNumInforBean> pageNums;
    private LinearLayoutManager layoutManager;
    private PaperListAdapter adapter;
    private RelativeLayout topLeftLayout;
    /**
     * -1 means not computed; showNumberPopup refuses to open while it is negative.
     */
    private int popupHeight=-1;
    PaperPageController paperSync;

    public ElectronPapterListDialog(PaperPageController paperPageController,List<PaperPageBean> pages, List<PaperNumInforBean> pageNums, Context context) {
        super(context, R.style.BottomSheetDialog);
        this.context=context;
        this.paperSync=paperPageController;
        this.pages=pages;
        this.pageNums=pageNums;
        // Computed here rather than in onCreate, so it reflects pageNums as passed to the
        // constructor.
        computePopupHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_electron_papter_list);
        setupBottomSheet();
        topLeftLayout=findViewById(R.id.rlTopLeft);
        findViewById(R.id.llElectronList).setVisibility(View.VISIBLE);
        LinearLayout contentList= findViewById(R.id.llContent);
        // The content area and the layer image both get the screen height minus dp138, so the
        // layer matches the list's height.
        int imageHeight= (int) (ScreenUtils2.getScreenHeight()-GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp138));

        LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) contentList.getLayoutParams();
        params1.height=imageHeight;
        contentList.setLayoutParams(params1);

        topLeftLayout.setOnClickListener(v -> {
            showNumberPopup(v);});
        layerImage=findViewById(R.id.ivLayer);
        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) layerImage.getLayoutParams();
        params.height=imageHeight;
        layerImage.setLayoutParams(params);
        newsNoText=findViewById(R.id.tvListNewsNo);
        this.contentList=findViewById(R.id.rvContentList);
        adapter=new PaperListAdapter(context);
        layoutManager=new LinearLayoutManager(context);
        this.contentList.setLayoutManager(layoutManager);
        this.contentList.setAdapter(adapter);
        this.contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with zero deltas after a layout changes the
                // visible range. Returning here stops those calls, such as the one after the
                // initial scrollToPosition, from pushing a selection to the navigator.
                if (dx == 0 && dy == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
                    // Despite its name this holds the first visible position, and the first
                    // visible page is the one treated as current. It is -1 when nothing is laid
                    // out, which updatePageNumByIndex skips.
                    int lastVisibleItem = linearManager.findFirstVisibleItemPosition();
                    updatePageNumByIndex(lastVisibleItem);
                    paperSync.pageNavigator.selectPage(lastVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The position is read once more when scrolling stops, so the navigator ends on
                // the page where the list came to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // 获取第一个可见view的位置
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        updatePageNumByIndex(lastVisibleItem);
                        if (paperSync != null&&paperSync.pageNavigator!=null&&paperSync.pageNavigator!=null) {
                            paperSync.pageNavigator.selectPage(lastVisibleItem);
                        }
                    }
                }
            }
        });
        // The adapter gets its pages before the initial scroll, so the layout manager has items to
        // scroll to. The navigator is only read when pages exist.
        adapter.setPages(pages);
        OverScrollDecoratorHelper.setUpOverScroll(this.contentList, 0);
        if (CollectionUtils.isNotEmpty(pages)) {
            int index=paperSync.pageNavigator.getCurrentIndex();
            updatePageNumByIndex(index);
            scrollToPosition(index);
        }

        findViewById(R.id.ivClose).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ElectronPapterListDialog.this.dismiss();
            }
        });
        findViewById(R.id.ivCloseTemp).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ElectronPapterListDialog.this.dismiss();
            }
        });
        // Tapping the layer outside the popup dismisses the popup, and the popup's dismiss
        // listener then hides the layer again.
        layerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popup!=null){
                    popup.dismiss();
                }
            }
        });
    }

    private void setupBottomSheet() {
        // design_bottom_sheet is the Material container around the content. Making it transparent
        // lets the layout's own background show, and the full-size window lets the sheet fill the
        // screen.
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // 设置背景为透明
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * An index past the end of pages or below zero is ignored, so a stale navigator index leaves
     * the label unchanged.
     */
    public void updatePageNumByIndex(int index){
        if(!CollectionUtils.isEmpty(pages)&&index>=0&&pages.size()-1>=index){
            PaperPageBean page=pages.get(index);
            newsNoText.setText(page.getPageNum());
            if(paperSync!=null&&paperSync.pageNavigator!=null){
                paperSync.pageNavigator.setNewsNo(page.getPageNum());
            }
        }
    }

    /**
     * Unlike updatePageNumByIndex, sets the label from a page number directly, without checking
     * pages.
     */
    public void updatePageNum(String pageNum){
        newsNoText.setText(pageNum);
        if(paperSync!=null&&paperSync.pageNavigator!=null){
            paperSync.pageNavigator.setNewsNo(pageNum);
        }
    }

    /**
     * An offset of 0 puts the page at the top, so it becomes the first visible item that the
     * scroll listener reports.
     */
    public void scrollToPosition(int position){
        layoutManager.scrollToPositionWithOffset(position,0);
    }




    private void showNumberPopup(View clickedView) {
        if(popupHeight<0){
            return;
        }
        popup = EasyPopup.create().setContentView(context, R.layout.dialog_text_layout)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setHeight(popupHeight)
                .setWidth((int) ResUtils.getDimension2(R.dimen.rmrb_dp264))
                .setOnDismissListener(this::hideLayer).apply();
        RecyclerView selector=popup.findViewById(R.id.rv_selector);
        ImageView imageView=popup.findViewById(R.id.ivUp);
        imageView.setVisibility(View.VISIBLE);
        ImageView imageView2=popup.findViewById(R.id.ivDown);
        imageView2.setVisibility(View.GONE);

        // Five columns match the rows of five assumed by computePopupHeight. Scrolling is disabled
        // because the popup height already fits every row.
        WrapHeightGridLayoutManager layoutManager=new WrapHeightGridLayoutManager(context, 5);
        layoutManager.setScrollEnabled(false);
        selector.setLayoutManager(layoutManager);
        if(CollectionUtils.isNotEmpty(pageNums)){
            PageChooseNumAdapter chooseNumAdapter = new PageChooseNumAdapter();
            chooseNumAdapter.setData(pageNums);
            // Highlights the page number the navigator currently shows.
            chooseNumAdapter.setSelectedPageNum(paperSync.pageNavigator.getCurrentPageNum());
            chooseNumAdapter.notifyDataSetChanged();
            selector.setAdapter(chooseNumAdapter);
            chooseNumAdapter.setOnItemClickListener(this::onPopupItemSelected);
        }
        // The layer stays visible until the popup's dismiss listener calls hideLayer.
        layerImage.setVisibility(View.VISIBLE);
        popup.showAtAnchorView(topLeftLayout, 2, 3,0,0);
    }
    /**
     * The list scrolls even when the chosen entry is null; only the label and the navigator
     * selection are skipped. The navigator index comes from indexOfPageNum rather than from the
     * popup position.
     */
    private void onPopupItemSelected(int position) {
        if (popup != null) {
            popup.dismiss();
        }
        scrollToPosition(position);
        PaperNumInforBean selector=pageNums.get(position);
        if(selector!=null){
            String num=selector.getPageNum();
            updatePageNum(num);
            int index=paperSync.pageNavigator.indexOfPageNum(num);
            paperSync.pageNavigator.selectPage(index);
        }
    }

    private void hideLayer(){
        layerImage.setVisibility(View.GONE);
    }

    // 弹窗高度：标题高度加上每行5个版面号的行高
    private void computePopupHeight(){
        popupHeight=-1;
        int titleHeight= (int) ResUtils.getDimension2(R.dimen.rmrb_dp46);
        int everyItem= (int) ResUtils.getDimension2(R.dimen.rmrb_dp40);
        int num=1;
        if(CollectionUtils.isNotEmpty(pageNums)){
            num=pageNums.size();
        }
        int rowNum=num/5;
        if(num%5!=0){
            rowNum=rowNum+1;
        }
        popupHeight=titleHeight+rowNum*everyItem;
    }


}
