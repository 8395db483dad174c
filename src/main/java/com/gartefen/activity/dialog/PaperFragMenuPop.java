/*
 * Inline drop-down menu with three swipeable grid pages, shown and hidden by toggling its own
 * visibility rather than through a window. The constructor inflates the layout, adds it and calls
 * init, which sets up the ViewPager and three MAdapter instances; MPagerAdapter later gives pages
 * 0, 1 and 2 the first, second and third adapter. setChapter fills pages 0 and 1 from one list of
 * page labels, setTimes fills page 2, and show picks a page and highlights an entry by name.
 * Tapping an entry reports it through OnItemChooseListener and then dismisses, which in turn
 * notifies OnDismissListener.
 */
package com.gartefen.activity.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.bean.FragPaperItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PaperFragMenuPop extends LinearLayout {
    ViewPager viewPager;
    private MAdapter adapter1;
    private MAdapter adapter2;
    private MAdapter adapter3;
    private List<ItemData> directDatas;
    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Called for each grid tap with page key 1, 2 or 3; the tap handlers call it directly, so it
     * must be set before any grid entry can be tapped.
     */
    OnItemChooseListener onItemChooseListener;
    OnDismissListener onDismissListener;
    Context context;
    public PaperFragMenuPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view= LayoutInflater.from(context).inflate(R.layout.pop_view_paper_frag_menu,null,false);
        // Both the dismiss view and the pager itself close the menu when tapped.
        view.findViewById(R.id.dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.viewpager).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Must be stored before init runs, because the adapters and the pager pages inflate their
        // views with it.
        this.context=context;
        // Adding the inflated view first lets init find the pager through this layout's own
        // findViewById.
        addView(view);
        init();
    }


    public void setTimes(List<String> times) {
        // A null or empty list is ignored, so page 2 keeps whatever it showed before.
        if (times==null||times.size()==0)return;
        // Kept in a field because gettimeData reads the field rather than a parameter.
        this.times=times;
        adapter3.setData(gettimeData());
    }

    List<String> times;
    public void setChapter(List<FragPaperItemBean> itemBeens){
        if (itemBeens==null||itemBeens.size()==0)return;
        // Each bean becomes one label made of its page number plus the 版 suffix, e.g. page_num 3
        // gives "3版"; show later matches against these exact strings.
        List<ItemData> datas=new ArrayList<>();
        for (int i = 0; i < itemBeens.size(); i++) {
            ItemData itemData=new ItemData();
            itemData.name=itemBeens.get(i).getPage_num()+"版";
            datas.add(itemData);
        }
        // Both adapters receive the same list and the same ItemData instances, so a selection made
        // on page 0 also changes the isSelect flags seen on page 1.
        adapter2.setData(datas);
        adapter1.setData(datas);
    }


    public void init(){
        viewPager= (ViewPager) findViewById(R.id.viewpager);
        // With only three pages, this keeps every page's view alive once created, so switching
        // pages does not rebuild the grids.
        viewPager.setOffscreenPageLimit(3);
        // Pages are built by MPagerAdapter.instantiateItem, which reads adapter1 to adapter3, so
        // those fields must be assigned before the pager creates its pages.
        viewPager.setAdapter(new MPagerAdapter());

        // The key given to onChoose is 1-based (1 for page 0), while show and scrollCurrnet take
        // 0-based positions.
        adapter1=new MAdapter(context, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                onItemChooseListener.onChoose(1, object);
                dismiss();
            }
        });
        adapter2=new MAdapter(context, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                onItemChooseListener.onChoose(2, object);
                dismiss();
            }
        });
        adapter3=new MAdapter(context, new MyMutiOnitemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                onItemChooseListener.onChoose(3, object);
                dismiss();
            }
        });
    }

    private List<ItemData> gettimeData(){
        List<ItemData> datas=new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            ItemData itemData=new ItemData();
            itemData.name=times.get(i);
            datas.add(itemData);
        }
        return datas;
    }

    public void scrollCurrnet(int i){
        viewPager.setCurrentItem(i);
    }
    /**
     * Makes the menu visible, jumps to the page without animation and highlights the entry whose
     * label equals chapter; a position outside 0 to 2 highlights nothing.
     */
    public void show(int position,String chapter){
        setVisibility(VISIBLE);
        viewPager.setCurrentItem(position,false);
       if (position==0){
           adapter1.select(chapter);
       }else if (position==1){
           adapter2.select(chapter);
       }else if (position==2){
           adapter3.select(chapter);
       }
    }

    /**
     * Every item tap and both close taps end here: the view is set to GONE, then the dismiss
     * listener is told if one is set.
     */
    public void dismiss(){
        setVisibility(GONE);
        if (onDismissListener!=null)
        onDismissListener.onDismiss();
    }
    public boolean isShowing(){
        return getVisibility()==VISIBLE;
    }

    public interface OnItemChooseListener{
        void onChoose(int i,Object o);
    }
    public interface OnDismissListener{
        void onDismiss();
    }
    private class MPagerAdapter extends PagerAdapter{


        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Page 2 uses its own grid layout; pages 0 and 1 share the first one.
            if (position==2){
                view=LayoutInflater.from(context).inflate(R.layout.pop_view_paper_frag_menu_grid2,null,false);
            }else {
                 view=LayoutInflater.from(context).inflate(R.layout.pop_view_paper_frag_menu_grid1,null,false);
            }
            bindData(view,position);
            // Adding the view and returning that same object is what lets isViewFromObject match
            // pages by identity.
            container.addView(view);
            return view;
        }

        private void bindData(View view, int position) {
            GridView gridView= (GridView) view.findViewById(R.id.gridView);
            if (position==0){
                gridView.setAdapter(adapter1);
            }else if (position==1){
                gridView.setAdapter(adapter2);
            }else if (position==2){
                gridView.setAdapter(adapter3);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public class ItemData{
        public String name;
        public boolean isSelect;
    }
    /**
     * Grid adapter over ItemData; setData swaps the list reference and redraws, and the highlight
     * lives in each item's isSelect flag rather than in the adapter.
     */
    public class MAdapter extends BaseAdapter {
        MyMutiOnitemClickListener onitemClickListener;
        public void setData(List<ItemData> itemDatas) {
            this.itemDatas = itemDatas;
            notifyDataSetChanged();
        }

        private Context context;
        private List<ItemData> itemDatas;

        public MAdapter(Context context, MyMutiOnitemClickListener onitemClickListener) {
            this.onitemClickListener = onitemClickListener;
            this.context = context;
            // Starts empty, so getCount is 0 until setData is called.
            itemDatas=new ArrayList<>();
        }
        @Override
        public int getCount() {
            return itemDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.pop_view_paper_frag_menu_item, null, false);
            TextView tv = (TextView) view1.findViewById(R.id.pop_view_paper_frag_menu_item_text);
            tv.setText(itemDatas.get(position).name);
            // A selected entry is drawn in the red colour resource, every other one in black.
            if (itemDatas.get(position).isSelect){
                tv.setTextColor(context.getResources().getColor(R.color.red_e0001a));
            }else {
                tv.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The handler captures this row's position: a tap first marks only that item selected
            // and redraws, then passes the ItemData itself to the page's listener.
            view1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(position);
                    if (onitemClickListener!=null)onitemClickListener.onItemClick(view,itemDatas.get(position));
                }
            });
            return view1;
        }
        private void select(int position){
            for (int i = 0; i < itemDatas.size(); i++) {
                if (i==position){
                    itemDatas.get(i).isSelect=true;
                }else {
                    itemDatas.get(i).isSelect=false;
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Matches by exact label, so a name with no match clears every highlight; each item's name
         * must be non-null for equals to be called on it.
         */
        private void select(String chapter){
            for (int i = 0; i < itemDatas.size(); i++) {
                if (itemDatas.get(i).name.equals(chapter)){
                    itemDatas.get(i).isSelect=true;
                }else {
                    itemDatas.get(i).isSelect=false;
                }
            }
            notifyDataSetChanged();
        }
    }
}
