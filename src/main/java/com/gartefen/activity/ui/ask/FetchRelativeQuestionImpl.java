/*
 * Listener receiving questions related to a draft question's title from the presenter.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.entry.AskListQuestion;

import java.util.ArrayList;

public interface FetchRelativeQuestionImpl {
    //点击发表按钮，根据问题，获得相关问题
    public void onFetchRelativeQuestion(ArrayList<AskListQuestion> list);
}
