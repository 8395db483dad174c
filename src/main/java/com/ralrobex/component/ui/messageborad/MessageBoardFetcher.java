/*
 * Requests message-board data through the inherited request and getRetrofit calls, then pushes
 * results to one MessageBoardListener. Each fetch method builds a query map and passes an
 * anonymous observer. That observer casts the result, reshapes it where needed, and forwards it to
 * getMoreScreenData or getLeaderListData; failures go to error. setListener must be called before
 * fetching, because every callback skips delivery when the listener is null.
 */
package com.ralrobex.component.ui.messageborad;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.convenience.LeaderBean;
import com.ralrobex.entity.convenience.MoreClassItemBean;
import com.ralrobex.entity.convenience.MoreItemBean;
import com.ralrobex.entity.convenience.MoreScreenItemBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBoardFetcher extends BaseDataFetcher {

    /**
     * Shared by all three requests and replaced on each setListener call. The anonymous observers
     * read this field when the response arrives, so a request still in flight reports to whichever
     * listener is current at that moment.
     */
    private MessageBoardListener listener;


    public void setListener(MessageBoardListener listener) {
        this.listener = listener;
    }

    /**
     * 获取筛选条件数据
     * @param type 请求参数 position
     */
    public void fetchMoreScreenData(int type) {
        Map<String,Object> map = new HashMap<>();
        map.put("position",type);

        // onSuccess casts the result to MoreScreenItemBean without a check, so a response of
        // another type throws ClassCastException.
        request(getRetrofit().getDomainList(map), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                MoreScreenItemBean moreScreenItemBean = (MoreScreenItemBean) result;
                buildMoreScreenData(moreScreenItemBean);

            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Codes reported by the server reach the listener with their own value, whereas
                // _onError below always reports -1.
                if (listener != null) {
                    listener.error(message, code);
                }
            }

            /**
             * 构建筛选数据
             */
            public void buildMoreScreenData(MoreScreenItemBean moreScreenItemBean) {

                // A null response produces no callback at all, so the listener receives neither
                // data nor an error.
                if (moreScreenItemBean != null) {
                    // Groups are appended in a fixed order: ask types (classType 1), domains
                    // (classType 2), then the answered filter (classType 3). The first two are
                    // left out when their source list is null or empty; the third is always added.
                    // Example: two ask types and an empty domain list give two groups, and the
                    // first holds three items ("-1" plus the two types).
                    List<MoreClassItemBean> groupList = new ArrayList<>();

                    List<AskItemBean> askTypeList = moreScreenItemBean.getAskTypeList();
                    if (askTypeList != null && askTypeList.size() > 0) {
                        MoreClassItemBean classBean = new MoreClassItemBean();
                        classBean.className = "请选择分类";
                        classBean.classType = 1;
                        List<MoreItemBean> itemList = new ArrayList<>();
                        // Every item repeats its group's classType, so a selected item alone
                        // identifies its group; the first item, with id "-1", is the catch-all
                        // entry for the category.
                        MoreItemBean allItemBean = new MoreItemBean();
                        allItemBean.setItemId("-1");
                        allItemBean.setItemName("全部");
                        allItemBean.classType = 1;
                        itemList.add(allItemBean);
                        for (AskItemBean askTypeBean : askTypeList) {
                            MoreItemBean askTypeItemBean = new MoreItemBean();
                            askTypeItemBean.setItemId(askTypeBean.typeId);
                            askTypeItemBean.setItemName(askTypeBean.typeName);
                            askTypeItemBean.classType = 1;
                            itemList.add(askTypeItemBean);
                        }
                        classBean.itemList = itemList;

                        groupList.add(classBean);
                    }

                    List<AskItemBean> askDomainList = moreScreenItemBean.getAskDomainList();
                    if (askDomainList != null && askDomainList.size() > 0) {
                        MoreClassItemBean classBean = new MoreClassItemBean();
                        classBean.className = "请选择领域";
                        classBean.classType = 2;
                        List<MoreItemBean> itemList = new ArrayList<>();
                        MoreItemBean allItemBean = new MoreItemBean();
                        allItemBean.setItemId("-1");
                        allItemBean.setItemName("全部");
                        allItemBean.classType = 2;
                        itemList.add(allItemBean);
                        for (AskItemBean askDomainBean : askDomainList) {
                            MoreItemBean domainItemBean = new MoreItemBean();
                            // Domain items read domainId and domainName from the same AskItemBean
                            // type that type items read typeId and typeName from.
                            domainItemBean.setItemId(askDomainBean.domainId);
                            domainItemBean.setItemName(askDomainBean.domainName);
                            domainItemBean.classType = 2;
                            itemList.add(domainItemBean);
                        }
                        classBean.itemList = itemList;

                        groupList.add(classBean);
                    }


                    // The answered filter is built locally rather than taken from the response: id
                    // "0" is the unrestricted choice and "1" is the replied choice.
                    MoreClassItemBean classBean1 = new MoreClassItemBean();
                    classBean1.className = "请选择是否已回答";
                    classBean1.classType = 3;
                    List<MoreItemBean> itemBeanList1 = new ArrayList<>();
                          MoreItemBean noItemBean = new MoreItemBean();
                          noItemBean.setItemId("0");
                          noItemBean.classType = 3;

                          noItemBean.setItemName("不限");
                          MoreItemBean yesItemBean = new MoreItemBean();
                          yesItemBean.setItemId("1");
                          yesItemBean.classType = 3;
                          yesItemBean.setItemName("已回复");

                    itemBeanList1.add(noItemBean);
                    itemBeanList1.add(yesItemBean);
                    classBean1.itemList = itemBeanList1;
                    groupList.add(classBean1);

                    if (listener != null) {
                        listener.getMoreScreenData(groupList);
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    // -1 marks errors that carry no server code.
                    listener.error(errorMsg, -1);
                }
            }
        });
    }


    /**
     * 根据地区 获取地区领导留言板
     */
    public void fetchAreaForums(String provinceCode,String cityCode,String districtCode) {
        Map<String,Object> map = new HashMap<>();
        // provinceCode is always sent, even when null or empty. City and district are added only
        // when non-empty, so a province-only query sends a single key.
        map.put("provinceCode",provinceCode);
        if (!TextUtils.isEmpty(cityCode)) {
            map.put("cityCode",cityCode);
        }
        if (!TextUtils.isEmpty(districtCode)) {
            map.put("districtCode",districtCode);
        }
        request(getRetrofit().getAreaForums(map), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast; the list is passed on unchanged, including when it is null or
                // empty.
                List<LeaderBean> dataBeanList = (List<LeaderBean>) o;
                handleAreaForums(dataBeanList);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.error(message, code);
                }
            }

            // No reshaping happens here: the list from the server goes straight to
            // getLeaderListData.
            public void handleAreaForums(List<LeaderBean> dataBeanList) {
                if (listener != null) {
                    listener.getLeaderListData(dataBeanList);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.error(errorMsg, -1);
                }
            }
        });
    }

    /**
     * 获取各地领导人留言
     */
    public void fetchTopBwForums() {
        // Sends no query parameters. The response is read as a list of leaders whose nested
        // bwForumsList is copied onto areaForumsList before delivery.
        request(getRetrofit().getTopBwForumsWithOtherBean(new HashMap<>()), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                List<LeaderBean> list = (List<LeaderBean>) o;
                handleTopBwForums(list);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.error(message, code);
                }
            }

            protected void handleTopBwForums(List<LeaderBean> list){
                // Each non-null leader with a non-empty bwForumsList gets that same list set as
                // its areaForumsList. Null leaders, and leaders whose nested list is empty, are
                // left untouched.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        LeaderBean bean = CollectionUtils.get(list, i);
                        if (bean != null) {
                            List<LeaderBean> areaForumsList = bean.getBwForumsList();
                            if (CollectionUtils.isNotEmpty(areaForumsList)) {
                                bean.setAreaForumsList(areaForumsList);
                            }
                        }
                    }
                }
                // The list is delivered even when null or empty, unlike buildMoreScreenData, which
                // skips a null response.
                if (listener != null) {
                    listener.getLeaderListData(list);
                }
            }

            // This observer overrides onError rather than _onError and reports the throwable's
            // message with code -1.
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.error(e.getMessage(), -1);
                }
            }
        });
    }


}
