/*
 * Lets the user pick a message category and, when leaderType is 0, a field, both from lists sent
 * by the server; callers read the choices back through getSelectedField and getSelectedCategory.
 * initView reads leaderType from the arguments, shows either the tips text or the field section,
 * then requests the lists through DoMainViewModel. The success callback turns each server list
 * into AskMessageTypeOrDomainBean items, preselects the first item and builds a five-column grid.
 * A grid click stores the clicked item and marks the list again by id, so the adapter's highlight
 * and the stored choice stay in step.
 */
package com.ralrobex.daily.convenience.fragment.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.widget.GridSpaceItemDecoration;
import com.ralrobex.common.widget.WrapHeightGridLayoutManager;
import com.ralrobex.daily.convenience.adapter.GridAdapter;
import com.ralrobex.daily.convenience.vm.DoMainListener;
import com.ralrobex.daily.convenience.vm.DoMainViewModel;
import com.ralrobex.entity.convenience.AskDoMainBean;
import com.ralrobex.entity.convenience.AskMessageTypeOrDomainBean;
import com.ralrobex.entity.convenience.AskTypeBean;
import com.ralrobex.entity.convenience.DoMainBean;
import com.ralrobex.module_convenience.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言：选择类别
 */
@NBSInstrumented
public class SelectSortFragment extends BaseLazyFragment implements View.OnClickListener {

    private LinearLayout fieldLayout;
    private RecyclerView fieldRecycler;
    private LinearLayout categoryLayout;
    private RecyclerView categoryRecycler;
    private TextView tipsText;

    private DoMainViewModel viewModel;

    /**
     * Read from the "leader_type" argument and stays 0 when no arguments were set; it picks the
     * view mode and is sent as the request parameter.
     */
    private int leaderType = 0;
    /**
     * Null until fields are bound, and fields are bound only when leaderType is 0, so callers must
     * handle null.
     */
    private AskMessageTypeOrDomainBean selectedField;
    /**
     * Null until a non-empty category list arrives; the first category then becomes the default
     * choice.
     */
    private AskMessageTypeOrDomainBean selectedCategory;
    private GridAdapter fieldAdapter;
    private GridAdapter categoryAdapter;

    /**
     * Only reports the click to the tracking helpers; it starts no action of its own.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The value goes into the arguments Bundle, so it is kept when the fragment is recreated;
     * initView reads it back under the same key.
     */
    public static SelectSortFragment newInstance(int leaderType) {
        SelectSortFragment f = new SelectSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("leader_type", leaderType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_sort;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments leaderType keeps its default of 0, which shows the field section.
        if (bundle != null) {
            leaderType = bundle.getInt("leader_type");
        }
        fieldLayout = (LinearLayout) view.findViewById(R.id.layout_message_field);
        fieldRecycler = (RecyclerView) view.findViewById(R.id.rv_message_field);
        categoryLayout = (LinearLayout) view.findViewById(R.id.layout_message_category);
        categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_message_category);
        tipsText = (TextView) view.findViewById(R.id.tv_mc_tips);

        // leaderType 为 1 时显示留言文字提示，否则显示领域
        if (leaderType == 1) {
            showTipsView();
        } else {
            showFieldView();
        }

        // Loading starts only after the views are found, because the callbacks write into both
        // recyclers.
        loadDomains();
    }

    private void loadDomains() {
        viewModel = getViewModel(DoMainViewModel.class);
        // The listener is attached before startLoading and the request below. stopLoading runs on
        // success, on a null result and on failure, so the loading state ends once any callback
        // arrives.
        viewModel.observeIDoMainListener(this, new DoMainListener() {
            @Override
            public void onDoMainSuccess(DoMainBean doMainBean) {
                stopLoading();
                if (doMainBean == null) {
                    return;
                }

                // Categories are bound in every mode. A null bean returns early and leaves both
                // selections null.
                bindCategories(doMainBean.getAskTypeList());
                // 只有 leaderType 为 0 时才绑定领域
                if (leaderType == 0) {
                    bindFields(doMainBean.getAskDomainList());
                }
            }

            @Override
            public void onDoMainFailed(String msg) {
                stopLoading();
            }
        });
        startLoading();
        // leaderType is sent as its decimal text, e.g. 1 becomes "1".
        viewModel.getDomainList(leaderType + "");
    }

    private void showTipsView() {
        fieldLayout.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
    }

    private void showFieldView() {
        fieldLayout.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
    }

    private void bindFields(List<AskDoMainBean> list) {
        // An empty list leaves selectedField null and the grid without an adapter.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<AskMessageTypeOrDomainBean> fields = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AskDoMainBean bean = list.get(i);
            AskMessageTypeOrDomainBean field = new AskMessageTypeOrDomainBean();
            field.setId(bean.getDomainId());
            field.setName(bean.getDomainName());
            fields.add(field);
        }
        // 默认选中第一项
        fields.get(0).setSelected(true);
        // The first field is both flagged for the adapter and stored, so a user who never taps
        // still has a choice.
        selectedField = fields.get(0);

        int space = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);

        // Five columns; e.g. 12 fields fill rows of 5, 5 and 2.
        fieldRecycler.setLayoutManager(new WrapHeightGridLayoutManager(getActivity(), 5));
        fieldRecycler.addItemDecoration(new GridSpaceItemDecoration(5, space, false));

        fieldAdapter = new GridAdapter(getActivity(), fields, new GridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Object data) {
                // The clicked object is cast back to the item type built above; the list captured
                // here is the same one the adapter shows.
                AskMessageTypeOrDomainBean field = (AskMessageTypeOrDomainBean) data;
                selectedField = field;
                refreshFieldSelection(fields);
            }
        });
        fieldRecycler.setAdapter(fieldAdapter);
    }

    private void refreshFieldSelection(List<AskMessageTypeOrDomainBean> fields) {
        // Marks by id, not by reference, so every item whose id equals the chosen one is
        // highlighted; items with duplicate ids light up together.
        for (int i = 0; i < fields.size(); i++) {
            AskMessageTypeOrDomainBean field = fields.get(i);
            // 只选中用户指定的
            if (StringUtils2.isEqual(field.getId(), selectedField.getId())) {
                field.setSelected(true);
            } else {
                field.setSelected(false);
            }
        }
        // fieldAdapter is assigned before any click can reach here, so the notify normally runs.
        if (fieldAdapter != null) {
            fieldAdapter.notifyDataSetChanged();
        }
    }

    private void bindCategories(List<AskTypeBean> list) {
        // Same flow as bindFields: an empty list leaves selectedCategory null and sets no adapter.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<AskMessageTypeOrDomainBean> categories = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AskTypeBean bean = list.get(i);
            AskMessageTypeOrDomainBean category = new AskMessageTypeOrDomainBean();
            category.setId(bean.getTypeId());
            category.setName(bean.getTypeName());
            categories.add(category);
        }
        // 默认选中第一项
        categories.get(0).setSelected(true);
        // The first category is the default choice until the user taps another.
        selectedCategory = categories.get(0);

        int space = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);

        categoryRecycler.setLayoutManager(new WrapHeightGridLayoutManager(getActivity(), 5));
        categoryRecycler.addItemDecoration(new GridSpaceItemDecoration(5, space, false));

        categoryAdapter = new GridAdapter(getActivity(), categories, new GridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Object data) {
                AskMessageTypeOrDomainBean category = (AskMessageTypeOrDomainBean) data;
                selectedCategory = category;
                refreshCategorySelection(categories);
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Same id comparison as refreshFieldSelection, applied to the category list.
     */
    private void refreshCategorySelection(List<AskMessageTypeOrDomainBean> categories) {
        for (int i = 0; i < categories.size(); i++) {
            AskMessageTypeOrDomainBean category = categories.get(i);
            // 只选中用户指定的
            if (StringUtils2.isEqual(category.getId(), selectedCategory.getId())) {
                category.setSelected(true);
            } else {
                category.setSelected(false);
            }
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when leaderType is not 0, because fields are bound only in that mode.
     */
    public AskMessageTypeOrDomainBean getSelectedField() {
        return selectedField;
    }

    /**
     * Returns null until a non-empty category list has loaded.
     */
    public AskMessageTypeOrDomainBean getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Empty because the request is made from initView instead.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected String getLogTag() {
        return "SelectSortFragment";
    }
}
