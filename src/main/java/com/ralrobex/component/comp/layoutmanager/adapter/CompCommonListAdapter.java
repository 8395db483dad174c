/*
 * Decides, for each ContainerItemBean in a list, which ItemLayoutManager draws it, based on the
 * item's appStyle number or, when that is empty, its contentType. Each manager it builds receives
 * the adapter's activity and listeners, and is recorded in itemLayoutManagers until
 * cleanItemLayoutManagers is called. Before a manager is chosen, the fromPage value is copied onto
 * the item's sub-contents. addBaseLine and removeBaseLine add or strip a marker item whose
 * appStyle is "10001", which the style switch maps to CompEndLine.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseRxObserver;
import com.ralrobex.common.listener.OnCollectCheckedChangeListener;
import com.ralrobex.common.viewclick.OnMoreClickListener;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.CompAlbumCollect;
import com.ralrobex.component.comp.layoutmanager.channel.CompBanner01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage03;
import com.ralrobex.component.comp.layoutmanager.channel.CompEndLine;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage03;
import com.ralrobex.component.comp.layoutmanager.channel.CompTimeline;
import com.ralrobex.component.comp.layoutmanager.channel.CompTxt01;
import com.ralrobex.component.comp.layoutmanager.channel.PoliticsLeaveWord;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件 通用列表adapter
 */
public class CompCommonListAdapter extends BaseAdapter {

    /**
     * The backing list is held by reference, not copied, so addBaseLine and removeBaseLine change
     * the caller's list.
     */
    private List<ContainerItemBean> itemList;
    /**
     * When non-empty, copied into every sub-content by setFromPage(ContainerItemBean) each time a
     * manager is requested.
     */
    private String fromPage;
    private String keyWords;
    private OnMoreClickListener onMoreClickListener;
    /**
     * Grows by one entry on every layoutManagerAtPosition call, including null entries for
     * unmapped styles.
     */
    private List<ItemLayoutManager> itemLayoutManagers = new ArrayList<ItemLayoutManager>();
    FragmentActivity fragmentActivity = null;
    public OnCollectCheckedChangeListener onCollectCheckedChangeListener;
    private OnMyLongClickListener mOnMyLongClickListener;

    public interface OnMyLongClickListener {
        boolean OnMyLongClick(int position);
    }

    public CompCommonListAdapter(List<ContainerItemBean> itemList, FragmentActivity fragmentActivity) {
        this.itemList = itemList;
        this.fragmentActivity = fragmentActivity;
    }

    public void setItemList(List<ContainerItemBean> itemList) {
        this.itemList = itemList;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setSearchKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public ItemLayoutManager layoutManagerAtPosition(int position) {
        // Resolved style code: a parsed appStyle with 1 folded into 3, or 101 for album content,
        // or 3 as the fallback.
        int namely;
        ContainerItemBean itemBean = itemList.get(position);
        // Runs on every request, so items built before setFromPage(String) was called still pick
        // up the page value.
        setFromPage(itemBean);
        try {
            // Traces: appStyle "5" gives 5; "1" gives 3; an empty appStyle with contentType 101
            // gives 101; an empty appStyle with any other contentType gives 3; a non-numeric value
            // such as "x" throws NumberFormatException and lands in the catch, which gives 3.
            namely = !TextUtils.isEmpty(itemBean.getAppStyle()) ? (Integer.parseInt(itemBean.getAppStyle()) != 1 ? Integer.parseInt(itemBean.getAppStyle()) : 3) : 101 == itemBean.getContentType() ? 101 : 3;
        } catch (
                Exception e) {
            e.printStackTrace();
            namely = 3;
        }
        ItemLayoutManager itemLayoutManager = null;
        // A code with no case, such as 7 or 22, leaves itemLayoutManager null; that null is still
        // recorded and returned.
        switch (namely) {
            case 2:
            case 15:
            case 20:
                itemLayoutManager = new CompBigImage01();
                break;
            case 3:
                itemLayoutManager = new CompTxt01();
                break;
            case 4:
            case 16:
            case 19:
                itemLayoutManager = new CompMoreImage01();
                break;
            case 5:
                itemLayoutManager = new CompBanner01();
                break;
            case 6:
                itemLayoutManager = new CompSmallImage03();
                break;
            case 9:
                itemLayoutManager = new CompTimeline(true);
                break;
            case 10:
                itemLayoutManager = new CompBigImage03();
                break;
            case 11:
            case 12:
                itemLayoutManager = new CompTxt01();
                break;
            case 13:
            case 14:
                itemLayoutManager = new CompSmallImage01();
                break;
            case 17:
                itemLayoutManager = new CompMoreImage02();
                break;
            case 21:
                itemLayoutManager = new CompSmallImage03();
                break;
            case 101: //专辑汇总
                itemLayoutManager = new CompAlbumCollect();
                break;
            case 23://政务留言
                itemLayoutManager = new PoliticsLeaveWord();
                break;
            case 10001://基线
                itemLayoutManager = new CompEndLine();
                break;
        }

        if (itemLayoutManager != null) {
            if (fragmentActivity != null) {
                itemLayoutManager.setFragmentActivity(fragmentActivity);
            }

            if (onCollectCheckedChangeListener != null) {
                itemLayoutManager.setOnCollectCheckedChangeListener(onCollectCheckedChangeListener);
            }

            if (mOnMyLongClickListener != null) {
                itemLayoutManager.setOnLongClickListener(mOnMyLongClickListener);
            }

            if (onMoreClickListener != null) {
                // Also stored in a static field of ProcessUtils, so the latest adapter to build a
                // manager with a more-click listener overwrites the shared value.
                ProcessUtils.onMoreClickListener = onMoreClickListener;
                itemLayoutManager.setOnMoreClickListener(onMoreClickListener);
            }
        }
        itemLayoutManagers.add(itemLayoutManager);
        return itemLayoutManager;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public ItemBean getItemData(ItemLayoutManager manager, int position) {
        // Returns the container item itself, with no bounds or null check; position must be within
        // getItemCount().
        return itemList.get(position);
    }

    public void setOnCollectCheckedChangeListener(OnCollectCheckedChangeListener onCollectCheckedChangeListener) {
        this.onCollectCheckedChangeListener = onCollectCheckedChangeListener;
    }

    public void setOnLongClickListener(OnMyLongClickListener mOnMyLongClickListener) {
        this.mOnMyLongClickListener = mOnMyLongClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public List<ItemLayoutManager> getItemLayoutManagers() {
        return itemLayoutManagers;
    }

    /**
     * Clears only the tracking list; managers already handed out keep their listeners.
     */
    public void cleanItemLayoutManagers() {
        if (itemLayoutManagers != null) itemLayoutManagers.clear();
    }

    /**
     * Appends only to a non-empty list, so an empty feed gets no end line; there is no duplicate
     * check, so two calls append two markers.
     */
    public void addBaseLine() {
        if (!CollectionUtils.isEmpty(itemList)) {
            NavigationBeanNews navigationBeanNews = new NavigationBeanNews();
            navigationBeanNews.setAppStyle("10001");
            itemList.add(navigationBeanNews);
        }
    }


    /**
     * Filters every item whose appStyle is exactly "10001" and removes each match from itemList.
     * Null items are skipped by the predicate.
     */
    public void removeBaseLine() {
        if (!CollectionUtils.isEmpty(itemList)) {
            Observable.fromIterable(itemList).filter((Predicate<ContainerItemBean>) item -> {
                if (item != null) {
                    return "10001".equals(item.getAppStyle());
                }
                return false;
            }).subscribe(new BaseRxObserver<ContainerItemBean>() {
                @Override
                public void onSubscribeOk(ContainerItemBean item) {
                    removeBean(item);
                }

                public void removeBean(ContainerItemBean item) {
                    itemList.remove(item);
                }

                @Override
                public void onSubscribeError(Throwable e) {

                }
            });
        }
    }

    /**
     * Stops early when the item is null, fromPage is empty, or the item has no sub-contents;
     * otherwise it writes fromPage onto each non-null ContentBean in the sub-list.
     */
    private void setFromPage(ContainerItemBean item) {
        if (item == null || StringUtils2.isEmpty(fromPage)) return;

        List<ContentBean> listNew = item.getSubList();
        if (!CollectionUtils.isNotEmpty(listNew)) {
            return;
        }

        for (ContentBean content : listNew) {
            if (content != null) {
                content.setFromPage(fromPage);
            }
        }
    }

}
