/*
 * Sends the two paper requests through the base fetcher's request helper and routes each observer
 * outcome to the one PaperPageCallback given at construction. requestPaperTime sends an optional
 * date and returns the page-number list tagged with that same date. requestPaperList picks between
 * the first-list and the dated-list endpoints. On a result with meta, it reports the paper and may
 * store the md5 together with the first page's picture. Every callback call is guarded by a null
 * check on the listener, and failures that carry no status report -1.
 */
package com.ralrobex.component.ui.paper.data;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.paper.PaperBean;
import com.ralrobex.entity.paper.PaperNumInforListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.AppConfigStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperPageFetcher extends BaseDataFetcher {

    private PaperPageCallback listener;

    public PaperPageFetcher(PaperPageCallback listener) {
        this.listener = listener;
    }

    public void requestPaperTime(final String date) {
        Map<String, Object> map = new HashMap<>();
        // A null or empty date leaves the parameter out of the request instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }
        request(getRetrofit().paperTime(map), new BaseObserver<List<PaperNumInforListBean>>() {
            @Override
            public void onSuccess(List<PaperNumInforListBean> paperNumInforListBeans) {
                handlePageNums(paperNumInforListBeans);
            }

            @Override
            protected void dealSpecialCode(int status, String msg) {
                if (null != listener) {
                    listener.onError(status, msg);
                }
            }

            public void handlePageNums(List<PaperNumInforListBean> result) {
                if (null != listener) {
                    // The date passed back is the one captured from the call, not a value read
                    // from the response.
                    listener.onPageNumSuccess(result, date);
                }
            }

            @Override
            public void _onError(String msg) {
                if (null != listener) {
                    // -1 stands for a failure that arrived without a server status, unlike
                    // dealSpecialCode, which forwards the real status.
                    listener.onError(-1, msg);
                }
            }
        });
    }

    /**
     * @param date       日期
     * @param pageNum    当前请求
     * @param PageSize   请求页码数
     * @param cacheToday 为true时不论日期都缓存md5
     * @param first      是否调用firstPaperList接口
     *
     * */
    public void requestPaperList(final String date, String pageNum,
                                 String PageSize, final boolean cacheToday, final boolean first) {
        Map<String, Object> map = new HashMap<>();
        // For the first-list endpoint neither the date nor the page number is sent.
        if (!first) {
            if (!TextUtils.isEmpty(date)) {
                map.put("date", date);
            }
            if (!TextUtils.isEmpty(pageNum)) {
                map.put("pageNum", pageNum);
            }
        }
        // The page size is added in both branches, so the first-list call carries only this key.
        map.put("pagesSize", PageSize);
        request(first ? getRetrofit().firstPaperList(map) : getRetrofit().paperList(map), new BaseObserver<PaperBean>() {
            @Override
            public void onSuccess(PaperBean paperBean) {
                handlePaper(paperBean);
            }

            @Override
            protected void onSuccess(PaperBean result, MetaBean meta, String elWh, int status) {
                // This overload, which carries meta, is the path that reports the paper to the
                // listener and updates the md5 store.
                handlePaperWithMeta(result, meta, elWh, status);
            }

            @Override
            protected void dealSpecialCode(int status, String msg) {
                if (null != listener) {
                    listener.onError(status, msg);
                }
            }

            public void handlePaper(PaperBean result) {
            }

            protected void handlePaperWithMeta(PaperBean result, MetaBean meta, String elWh, int pageExposure) {
                if (null != listener) {
                    // The requested date is stamped onto the result before delivery; with first
                    // set, that date was never sent to the server.
                    result.setList_date(date);
                    listener.onSuccess(result);
                }
                if (null != meta) {
                    String today = TimeUtils.formatToday();
                    // The md5 is stored when cacheToday is set or when the requested date equals
                    // TimeUtils.formatToday(). For example, cacheToday false with yesterday's date
                    // skips the store.
                    if (cacheToday || (date != null && date.equals(today))) {
                        String md5 = meta.getMd5();
                        // A null or empty page list skips the store, because the first page's
                        // picture is saved alongside the md5.
                        if (null != result.getList() && result.getList().size() > 0) {
                            String picUrl = result.getList().get(0).getPagePic();
                            AppConfigStore.savePaperTodayMd5(md5, picUrl);
                        }
                    }
                }

            }
            @Override
            public void _onError(String msg) {
                if (null != listener) {
                    // Transport-level failures report -1 with the message, the same as
                    // requestPaperTime.
                    listener.onError(-1, msg);
                }
            }
        });

    }


}
