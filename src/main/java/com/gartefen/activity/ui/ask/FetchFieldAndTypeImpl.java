/*
 * Listener receiving the domain list and the type list from FetchFieldAndTypePresenter.
 */
package com.gartefen.activity.ui.ask;

import com.gartefen.entry.AskField;

import java.util.ArrayList;

public interface FetchFieldAndTypeImpl {
    public void onFetchField(ArrayList<AskField> allField);
    public void onFetchType(ArrayList<AskField> allType);
}
