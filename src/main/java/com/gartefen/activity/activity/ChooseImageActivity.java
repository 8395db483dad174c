/*
 * Collects up to three gallery images in a three-column grid and returns their file paths to the
 * caller. The adapter shares the images list. A pick from the system picker appends a path, a
 * delete tap removes one, and both then call notifyDataSetChanged. The right title button returns
 * the list under result code 23 and closes the screen.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ChooseImageAdapter;
import com.gartefen.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Picks the pictures to send with a question or a live comment: the add cell opens the system's image
 * picker, a cross removes a picture, "完成" hands the paths back (result code 23, "image_array").
 */
public class ChooseImageActivity extends BaseActivity {
    /**
     * Callers must check for this code rather than RESULT_OK to read "image_array".
     */
    public static final int RESULT_IMAGES = 23;
    private static final int PICK_IMAGE = 1;
    /**
     * Passed to the adapter through setMax; the adapter uses it to bound the grid.
     */
    private static final int MAX_IMAGES = 3;

    /**
     * The same instance is given to the adapter through setData. It must be changed in place and
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private ChooseImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3_activity_list);
        initTitle(getString(R.string.g3_choose_image_title), getString(R.string.g3_done));
        RecyclerView list = (RecyclerView) findViewById(R.id.g3_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ChooseImageAdapter(this, (view, data, position) -> {
            // The adapter reports the add cell with the data value -1. equals() also copes with
            // null or non-Integer data, which fall through to the delete check.
            if (Integer.valueOf(-1).equals(data)) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            } else if (view.getId() == R.id.act_choose_ok_item_delete) {
                // The position is used directly as an index into images, so grid positions must
                // line up with the list.
                images.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setMax(MAX_IMAGES);
        adapter.setData(images);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right) {
            // Sends the current list as it is, which may be empty if nothing was picked.
            setResult(RESULT_IMAGES, new Intent().putStringArrayListExtra("image_array", images));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent or an Intent without a URI adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            images.add(path(data.getData()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the DATA column of the picked image. It falls back to uri.getPath() when the query
     * returns no cursor, no row or a null value. try-with-resources closes the cursor on every
     * path.
     */
    private String path(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
