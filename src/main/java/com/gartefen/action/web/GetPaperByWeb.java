/*
 * Loads one newspaper issue on a WebTask thread and checks the back end's error code. It then
 * regroups every page's items into rows of one or two, which the list shows as item_1 or item_2.
 * The pages are added to the caller's own params map, so that map must be mutable.
 */
package com.gartefen.action.web;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Paper;
import com.gartefen.entry.PaperData;
import com.gartefen.entry.PaperItem;
import com.gartefen.entry.PaperPackageItem;
import com.gartefen.http.HttpRequestUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * One day's newspaper from the back end (params: date, metrics = the screen's width and height),
 * its items packed into the list's rows: items of one row (same row_num) side by side. The
 * answer goes to the listener in the params map under "paper_by_web", beside the request's
 * tag_id and date.
 */
public class GetPaperByWeb extends BaseWebAction {

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        // params must be non-null, and metrics must hold at least the width and then the height;
        // {1080, 1920} is sent as "1080x1920".
        final String date = (String) params.get("date");
        final int[] metrics = (int[]) params.get("metrics");
        // Passing params makes WebTask put the pages into this same map on the main thread.
        new WebTask("paper_by_web", params, resultListener) {
            @Override
            Object load() {
                PaperData paper = new HttpRequestUtils().getPaper(date, metrics[0] + "x" + metrics[1]);
                // A missing answer or any non-zero error code returns null, which WebTask turns
                // into onFail.
                if (paper == null || paper.getResult() == null || paper.getResult().getErrorCode() != 0) {
                    return null;
                }
                // Null data still counts as success and yields an empty list.
                ArrayList<Paper> pages = paper.getData() == null ? new ArrayList<Paper>() : paper.getData();
                for (Paper page : pages) {
                    ArrayList<PaperPackageItem> rows = new ArrayList<PaperPackageItem>();
                    ArrayList<PaperItem> items = page.getItems() == null ? new ArrayList<PaperItem>() : page.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        ArrayList<PaperItem> row = new ArrayList<PaperItem>();
                        row.add(items.get(i));
                        // Only two neighbours with the same non-null row_num pair up. Row numbers
                        // A, A, A, B, null give the rows [A, A], [A], [B], [null].
                        if (i + 1 < items.size() && items.get(i).getRow_num() != null
                                && items.get(i).getRow_num().equals(items.get(i + 1).getRow_num())) {
                            // ++i skips the partner so it is not placed in a row of its own as
                            // well.
                            row.add(items.get(++i));
                        }
                        PaperPackageItem item = new PaperPackageItem();
                        item.setList(row);
                        item.setView_type(row.size() > 1 ? "item_2" : "item_1");
                        rows.add(item);
                    }
                    page.setPackageItems(rows);
                }
                return pages;
            }
        }.start();
    }
}
