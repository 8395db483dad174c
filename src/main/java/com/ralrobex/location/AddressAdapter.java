/*
 * Binds GdDistrictBean rows into the adress_item layout as a title and a subtitle. City rows,
 * flagged aloneCity and inserted by ChooseAddressActivity, follow a different text rule from
 * district rows.
 */
package com.ralrobex.location;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.entity.response.GdDistrictBean;

/**
 * 地址 适配器    RecyclerView + BaseQuickAdapter < Data,VH >
 */
public class AddressAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in this raw adapter must be a GdDistrictBean, or this cast throws.
        bindAddress(baseViewHolder, (GdDistrictBean) o);
    }

    public AddressAdapter() {
        super(R.layout.adress_item);
    }

    protected void bindAddress(@NonNull BaseViewHolder viewHolder, GdDistrictBean  item) {
        TextView locationText = viewHolder.getView(R.id.location);
        TextView adressText = viewHolder.getView(R.id.adress);
        // City rows show the parent name as title. The subtitle prefixes the province unless it is
        // empty or equal to the parent: province A and parent B give AB, province B and parent B
        // give B.
        if(item.isAloneCity()){
            TextViewUtils.setText(locationText, item.getParentName());
            adressText.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(item.getProvince())){
                TextViewUtils.setText(adressText,  item.getParentName());
            }else{
                if(item.getProvince().equals(item.getParentName())){
                    TextViewUtils.setText(adressText,  item.getParentName());
                }else {
                    TextViewUtils.setText(adressText,  item.getProvince()+item.getParentName());
                }

            }
        }else{
            TextViewUtils.setText(locationText, item.getName());
            // String concatenation writes a null part as the text null, so the subtitle is hidden
            // only when both parts are empty strings.
            String strAdress = item.getParentName() + item.getName();
            TextViewUtils.setText(adressText, strAdress);
            if (TextUtils.isEmpty(strAdress)){
                adressText.setVisibility(View.GONE);
            }else{
                adressText.setVisibility(View.VISIBLE);
            }
        }
    }
}
