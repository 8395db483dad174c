/*
 * Hands out shared DiffUtil item callbacks for LibraryInfo and VoicePlayerBean lists from one
 * eagerly created instance. Each callback is built on first request and returned again afterwards,
 * so every adapter that uses it compares items the same way.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;

public class DiffUtils {

    private static final DiffUtils S_DIFF_UTILS = new DiffUtils();
    private DiffUtil.ItemCallback<LibraryInfo> mLibraryInfoItemCallback;
    private DiffUtil.ItemCallback<VoicePlayerBean> mVoicePlayerBeanItemCallback;


    private DiffUtils() {
    }

    public static DiffUtils getInstance() {
        return S_DIFF_UTILS;
    }

    public DiffUtil.ItemCallback<LibraryInfo> getLibraryInfoItemCallback() {
        if (mLibraryInfoItemCallback == null) {
            mLibraryInfoItemCallback = new DiffUtil.ItemCallback<LibraryInfo>() {
                @Override
                public boolean areItemsTheSame(@NonNull LibraryInfo oldItem, @NonNull LibraryInfo newItem) {
                    // Identity is decided by the bean's equals. A pair whose equals returns false
                    // is treated as a removal plus an insertion, not as an update.
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull LibraryInfo oldItem, @NonNull LibraryInfo newItem) {
                    // Only the title is compared, so a change in any other field does not trigger
                    // a re-bind.
                    return oldItem.getTitle().equals(newItem.getTitle());
                }
            };
        }
        return mLibraryInfoItemCallback;
    }


    public DiffUtil.ItemCallback<VoicePlayerBean> getVoicePlayerBeanItemCallback() {
        if (mVoicePlayerBeanItemCallback == null) {
            mVoicePlayerBeanItemCallback = new DiffUtil.ItemCallback<VoicePlayerBean>() {
                @Override
                public boolean areItemsTheSame(@NonNull VoicePlayerBean oldItem, @NonNull VoicePlayerBean newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull VoicePlayerBean oldItem, @NonNull VoicePlayerBean newItem) {
                    // Only the URL counts as content; two equal beans with the same URL are
                    // treated as unchanged.
                    return oldItem.getUrl().equals(newItem.getUrl());
                }
            };
        }
        return mVoicePlayerBeanItemCallback;
    }


}
