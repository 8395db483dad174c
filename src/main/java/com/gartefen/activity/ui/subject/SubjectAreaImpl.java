/*
 * Callback contract through which SubjectAreaPresenter hands first-page and next-page news group
 * lists, with their Result, to the view.
 */
package com.gartefen.activity.ui.subject;

import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;

import java.util.List;

public interface SubjectAreaImpl {
    void onFetchData(List<NewsGroup> newsGroupResult,Result result);
    void onFetchMoreData(List<NewsGroup> newsGroupResult,Result result);
}
