/*
 * Feeds a RecyclerView with a header, recommended articles, a "我的爱心" title row and the user's
 * saved items, and picks each row's layout by which of the two lists hold data. getItemCount,
 * getItemViewType, getItem and onBindViewHolder all follow the same position rules. Row 0 is the
 * header. With both lists filled, row 1 shows only the first recommendation, row 2 the title and
 * saved items start at row 3. With only recommendations they fill rows 1 onward, and with only
 * saved items the title takes row 1 and items start at row 2. The edit flag and the set of ids
 * picked for deletion are passed to each bound item row.
 */
package com.gartefen.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.viewHolder.BaseTypeHelp2ViewHolder;
import com.gartefen.activity.adapter.viewHolder.mylove.BaseTypeLoveHeadViewHolder;
import com.gartefen.activity.adapter.viewHolder.mylove.BaseTypeLoveItemViewHolder;
import com.gartefen.activity.adapter.viewHolder.mylove.BaseTypeLoveTitleViewHolder;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 我的爱心——adapter
 */
public class MyLoveAdapter extends BaseRecycleAdapter {

    //context
    private MyLoveActivity context;
    //LayoutInflater
    private LayoutInflater inflater;
    //我的爱心list数据
    private List<GroupData> loveList;
    //推荐List数据
    private List<GroupData> recomList;
    //是否仅在WiFi下加载图片
    private boolean isOnlyWifi;
    //是否是夜间模式
    private boolean isNightMode;
    //true:编辑模式
    private boolean isEditMode = false;

    /**
     * Tells the position methods which sections exist; setRecomList only ever sets it to false,
     * and an empty or null list leaves both the list and the flag as they were.
     */
    private boolean isRecomNull = true;
    /**
     * setLoveList recomputes this from the new list's emptiness and ignores a null list, while
     * setMoreData sets it to false after appending.
     */
    private boolean isLoveNull = true;
    //多选时待删除的item id
    private HashSet<String> deleteItems = new HashSet<String>();

    /**
     * Night mode and the Wi-Fi-only image setting are read once here, so later changes to either
     * are not seen by this adapter; both lists start empty, which gives a count of one row (the
     * header).
     */
    public MyLoveAdapter(MyLoveActivity context) {
        this.context = context;
        loveList = new ArrayList<GroupData>();
        recomList = new ArrayList<GroupData>();
        this.isNightMode = StyleManager.getInstance().isNightMode();
        this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Count shown in the header row; getItem also returns it for row 0 and for any row outside
     * every section, and callBack shifts it by a delta.
     */
    private int loveNum;

    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public int getLoveNum() {
        return loveNum;
    }

    public void setRecomList(List<GroupData> list) {
        if (CheckUtils.isNoEmptyList(list)) {
            recomList = list;
            isRecomNull = false;
        }
    }

    public List<GroupData> getRecomList() {
        return recomList;
    }

    public List<GroupData> getLoveList() {
        return loveList;
    }

    /**
     * 推荐文章和我的爱心数据
     *
     * @return
     */
    public List<GroupData> getDatas() {
        // A new list is built on each call, with recommendations first and then saved items, so
        // adding to it leaves the adapter's own lists unchanged.
        List<GroupData> list = new ArrayList<GroupData>();
        list.addAll(recomList);
        list.addAll(loveList);
        return list;
    }

    public void setLoveList(List<GroupData> cloveList) {
        if (cloveList != null) {
            loveList = cloveList;
            isLoveNull = CheckUtils.isEmptyList(loveList);
        }
    }

    /**
     * 加载更多数据
     *
     * @param newsGroup
     */
    public void setMoreData(List<GroupData> newsGroup) {
        // Appends a further page to the saved items in place; an empty or null page changes
        // nothing and triggers no refresh.
        if (CheckUtils.isNoEmptyList(newsGroup)) {
            loveList.addAll(newsGroup);
            notifyDataSetChanged();
            isLoveNull = false;
        }
    }

    //多选，删除item
    public HashSet<String> getDeleteItems() {
        return deleteItems;
    }

    public int getLoveCount() {
        return loveList.size();
    }

    private int getRecomCount() {
        return recomList.size();
    }


    // 获取当前位置的数据
    public Object getItem(int position) {
        // Mirrors getItemViewType: row 0 gives the header count, the title row gives its text, and
        // other rows give a GroupData. For example, with 3 recommendations and 2 saved items, row
        // 1 gives recomList[0], row 2 the title and row 4 gives loveList[4 - 3] = loveList[1].
        if (position == 0) {
            return loveNum;
        } else if (position == 1) {
            if (!isRecomNull) {//推荐数据存在
                return recomList.get(position - 1);
            } else if (!isLoveNull) {//爱心数据存在
                return "我的爱心";
            }
        } else if (position == 2) {
            if (!isLoveNull && !isRecomNull) {//爱心和推荐数据都存在
                return "我的爱心";
            } else if (!isLoveNull && isRecomNull) {//推荐数据不存在
                return loveList.get(position - 2);
            } else if (isLoveNull && !isRecomNull) {//爱心数据不存在
                if ((position - 1) < getRecomCount()) {//边缘检测
                    return recomList.get(position - 1);
                }
            }
        } else if (position > 2) {
            if (!isLoveNull && isRecomNull) {//推荐数据不存在
                if ((position - 2) < getLoveCount()) {
                    return loveList.get(position - 2);
                }
            } else if (!isLoveNull && !isRecomNull) {//爱心和推荐数据都存在
                if ((position - 3) < getLoveCount()) {
                    return loveList.get(position - 3);
                }
            } else if (isLoveNull && !isRecomNull) {//爱心数据不存在
                if ((position - 1) < getRecomCount()) {
                    return recomList.get(position - 1);
                }
            }

        }
        // Fallback for row 0 and for any row whose index runs past the end of the list it maps to.
        return loveNum;
    }


    @Override
    public int getItemViewType(int position) {
        // Types are 0 header, 1 recommendation, 2 title and 3 saved item, matching the cases in
        // onCreateViewHolder; a row that no section matches stays type 0.
        int type = 0;
        if (position == 0) {
            type = 0;//头布局
        } else if (position == 1) {
            if (!isRecomNull) {
                type = 1;//推荐布局
            } else if (!isLoveNull) {
                type = 2;//title布局（我的爱心）
            }
        } else if (position == 2) {
            if (!isLoveNull && !isRecomNull) {
                type = 2;//title布局（我的爱心）
            } else if (!isLoveNull && isRecomNull) {
                type = 3;//我的爱心数据
            } else if (isLoveNull && !isRecomNull) {
                type = 1;//推荐布局
            }
        } else if (position > 2) {
            if (!isLoveNull) {
                type = 3;//我的爱心数据
            } else if (!isRecomNull) {
                type = 1;//推荐布局
            }
        }

        return type;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays with the row rather than the item.
        return position;
    }

    @Override
    public int getItemCount() {
        // Starts at one for the header. With both lists filled only one recommendation row plus
        // the title is added, so 3 recommendations and 2 saved items give 1 + 2 + 2 = 5. With only
        // recommendations all of them are shown (3 give 4 rows), with only saved items the title
        // is added (2 give 1 + 2 + 1 = 4), and with neither the count stays 1.
        int offect = 1;
        int loveCount = getLoveCount();
        int recomCount = getRecomCount();
        if (recomCount > 0) {
            if (loveCount > 0) {
                offect += loveCount + 2;
            } else {
                offect += recomCount;
            }
        } else {
            if (loveCount > 0) {
                offect += loveCount + 1;
            }
        }

        return offect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // An unknown view type leaves the holder null.
        switch (viewType) {
            case 0://加载头布局
                holder = BaseTypeLoveHeadViewHolder.newInstance(context);
                break;
            case 1://推荐布局
                holder = BaseTypeHelp2ViewHolder.getInstance(context);
                break;
            case 2://title布局
                holder = BaseTypeLoveTitleViewHolder.newInstance(context);
                break;
            case 3://加载item
                holder = BaseTypeLoveItemViewHolder.newInstance(context);
                break;

            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseTypeLoveHeadViewHolder)//头布局
        {
            ((BaseTypeLoveHeadViewHolder) holder).onBindViewHolder(loveList, context, loveNum);

        } else if (holder instanceof BaseTypeHelp2ViewHolder) {//推荐布局
            // Each recommendation row is bound as a NewsGroup holding just its one item; row n
            // maps to recomList[n - 1], and a row past the end of the list is left unbound.
            NewsGroup group = new NewsGroup();
            List<GroupData> groups = new ArrayList<GroupData>();
            int currentPotion = position - 1;
            if (currentPotion < getRecomCount()) {
                GroupData data = recomList.get(currentPotion);
                groups.add(data);
                group.setGroup_data(groups);
                ((BaseTypeHelp2ViewHolder) holder).onBindViewHolder(group, isOnlyWifi, context);
            }
        } else if (holder instanceof BaseTypeLoveTitleViewHolder) {//title布局无需绑定数据

        } else if (holder instanceof BaseTypeLoveItemViewHolder)//item布局
        {
            int currentPotion;
            // Saved items follow the header, the single recommendation row and the title when
            // recommendations exist (row 3 is loveList[0]), otherwise the header and title (row 2
            // is loveList[0]).
            if (!isRecomNull) {
                currentPotion = position - 3;//我的爱心itemid
            } else {
                currentPotion = position - 2;//我的爱心itemid
            }
            if ((currentPotion) < getLoveCount()) {
                final GroupData item = loveList.get(currentPotion);
                if (item != null) {
                    ((BaseTypeLoveItemViewHolder) holder).onBindViewHolder(item, isOnlyWifi, isEditMode, this, deleteItems, context);
                    //item点击事件
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is first recorded with the tracing agent. The item's
                            // detail screen then opens from its category, link, type and short
                            // title, and the activity plays a slide-in-from-right transition.
                            NBSEventTrace.onClickEvent(v);
                            DetailsDispatcher.doJump(context, item.getCategory_id(),
                                    item.getNews_link(), item.getType(),
                                    item.getShort_title(), null);
                            context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
                        }
                    });
                }
            }
        }

    }


    /**
     * Caches the views of a saved-item layout, each looked up once by resource id when the holder
     * is created.
     */
    class MyLoveViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_delete;
        TextView mylove_tv_count1;
        TextView mylove_tv_detail;
        TextView mylove_tv_item_title;
        ImageView iv_content;
        HelpButton mylove_praise;
        ImageView mylove_love;
        LinearLayout mylove_ll_item;

        public MyLoveViewHolder(View itemView) {
            super(itemView);
            cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
            mylove_tv_count1 = (TextView) itemView.findViewById(R.id.mylove_tv_count1);
            mylove_tv_detail = (TextView) itemView.findViewById(R.id.mylove_tv_detail);
            mylove_tv_item_title = (TextView) itemView.findViewById(R.id.mylove_tv_item_title);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
            mylove_praise = (HelpButton) itemView.findViewById(R.id.mylove_praise);
            mylove_love = (ImageView) itemView.findViewById(R.id.iv_help_love);

        }
    }

    /**
     * 从我的爱心数据删除item
     *
     * @param id
     */
    public void removeDeleteItem(String id) {
        deleteItems.remove(id);
    }

    /**
     * 添加删除的item
     *
     * @param id
     */
    public void addDeteleItem(String id) {
        // Ids are kept in a set, so adding one twice or removing one that is absent has no effect.
        deleteItems.add(id);
    }

    /**
     * 进入编辑模式
     */
    public void inEditMode() {
        // Entering either mode clears the selection, so each edit session starts with nothing
        // marked. The refresh goes through the activity's adapter so every bound item row redraws
        // with the new mode.
        deleteItems.clear();
        isEditMode = true;
        context.getAdapter().notifyDataSetChanged();
    }

    /**
     * 进入正常模式
     */
    public void inNormalMode() {
        deleteItems.clear();
        isEditMode = false;
        context.getAdapter().notifyDataSetChanged();
    }

    /**
     * 添加全选删除的item
     */
    public void selectAll() {
        // Marks every saved item by id, with already marked ids collapsing in the set. It then
        // redraws and shows the selection size in brackets, for example "(5)" for five distinct
        // ids.
        for (GroupData groupData : loveList) {
            deleteItems.add(groupData.getId());
        }
        context.getAdapter().notifyDataSetChanged();
        context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    /**
     * 取消全选
     */
    public void unselectAll() {
        deleteItems.clear();
        context.getAdapter().notifyDataSetChanged();
        context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
    }

    /**
     * 回调函数
     */
    public void callBack(int n) {
        // n is a signed change to the header count, for example -1 after one item is removed; the
        // whole list is redrawn so the header shows the new value.
        loveNum += n;
        context.getAdapter().notifyDataSetChanged();
    }
}
