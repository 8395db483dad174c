/*
 * Backs one page of the emoji grid with plain TextViews built in code, one per entry of a private
 * copy of the given list. Cells are reused, so every bind sets both text and size again.
 */
package com.ralrobex.comment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.bean.EmojiEntity;
import com.calnolor.wheat.ability.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板一页的格子：每格显示一个表情；最后一格为空时是删除键
 */
public class ExpressionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmojiEntity> emojis = new ArrayList<>();

    public ExpressionGridViewAdapter(Context context, List<EmojiEntity> emojis) {
        this.context = context;
        // A null list gives an empty page, and later changes to the caller's list don't reach the
        // adapter.
        if (emojis != null) {
            this.emojis.addAll(emojis);
        }
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public EmojiEntity getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            // Row height of 44 dp converted to pixels; the width fills the grid column.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(44)));
        }
        String code = getItem(position).code;
        // A cell is the delete key only when it is the last cell and its code is null or empty; an
        // empty code anywhere else shows a blank cell.
        boolean delete = position == getCount() - 1 && (code == null || code.isEmpty());
        // Reset on every bind, since a recycled cell may have been the smaller delete key.
        cell.setTextSize(delete ? 13 : 22);
        cell.setText(delete ? context.getString(R.string.comment_emoji_delete) : code);
        return cell;
    }
}
