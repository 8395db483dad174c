/*
 * Lists an album's photos by file name in a multiple-choice list, and keeps a separate list of the
 * chosen Photo objects in the order they were tapped. getCenterView reads the album and the limit
 * from the starting intent and builds the list. Each tap then toggles a photo in that list, and
 * when the limit is already reached the list's own check mark is undone. next hands the chosen
 * photos back to the caller and closes the screen.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.gartefen.entry.Photo;
import com.gartefen.entry.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to "max_select_count" photos of an album ("photo_dir"): a tap selects or unselects a
 * photo, "完成" returns the chosen ones under "selected_photo".
 */
public class PickGalleryActivity extends MActivity {

    private final ArrayList<Photo> selected = new ArrayList<Photo>();
    private PhotoDirectory dir;
    private int max;

    @Override
    protected View getCenterView() {
        dir = (PhotoDirectory) getIntent().getSerializableExtra("photo_dir");
        // Defaults to 1; with 0 or less, every new tap is refused.
        max = getIntent().getIntExtra("max_select_count", 1);
        setTitle(dir == null ? "" : dir.getName());
        setNextBtnText("完成");
        ArrayList<String> names = new ArrayList<String>();
        if (dir != null) {
            // Row positions follow the album's photo list, and onItemClick relies on this to map a
            // position back to its Photo.
            for (Photo photo : dir.getPhotos()) {
                names.add(new File(photo.getPath()).getName());
            }
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dir is never null here, because with no album the list has no rows to tap.
                Photo photo = dir.getPhotos().get(position);
                // A tap on a chosen photo unselects it; the list has already cleared its check
                // mark, so nothing else is needed.
                if (selected.remove(photo)) {
                    return;
                }
                // For example, with max 2 and two photos chosen, the list has just checked the
                // third row, so the row is unchecked again and the limit is shown.
                if (selected.size() >= max) {
                    ((ListView) parent).setItemChecked(position, false);
                    Toast.makeText(PickGalleryActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(photo);
                }
            }
        });
        return list;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void next() {
        setResult(RESULT_OK, new Intent().putExtra("selected_photo", selected));
        finish();
    }
}
