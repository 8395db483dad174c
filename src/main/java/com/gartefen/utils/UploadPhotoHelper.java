/*
 * Manages a grid of up to maxImgCount photos that the user picks from the gallery, captures with
 * the camera or crops, for later upload. The host activity must pass its results into
 * onActivityResult, which routes them by request code to the gallery, camera or crop handlers.
 * Each handler feeds Photo objects into the inner adapter. The adapter's list holds Photo entries
 * plus, while room remains, one trailing ADD_PHOTO string that renders as the add tile. Tapping
 * that tile opens the source dialog and tapping a photo starts a crop. Fields
 * currentTakePhotoPath, cropPhoto and cropPath carry state from the launch of a camera or crop
 * request to its result, so the launch must come first.
 */
package com.gartefen.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.activity.ui.DeviceGalleryListActivity;
import com.gartefen.activity.widget.ExpandableHeightGridView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.base.FileCache;
import com.gartefen.entry.Photo;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.video.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zenmero.premission.PermissionsResultAction;
import zenmero.premission.PermissionsUtils;

public class UploadPhotoHelper implements AdapterView.OnItemClickListener {

    /**
     * Called after each add that inserts a photo and after each remove; null means no one is told.
     */
    private OnPhotoChangedListener onPhotoChangedListener = null;

    public interface OnPhotoChangedListener {
        public void onPhotoChanged();
    }

    public void setOnPhotoChangedListener(OnPhotoChangedListener l) {
        onPhotoChangedListener = l;
    }

    private BaseActivity activity = null;
    private ExpandableHeightGridView gridView = null;
    private UploadPhotoAdapter adapter = null;
    private static final int DEFAULT_MAX_IMG_COUNT = 3;
    /**
     * Upper bound on photos in the grid; once this many entries are photos, add() no longer puts
     * the add tile back.
     */
    private int maxImgCount = DEFAULT_MAX_IMG_COUNT;
    private File picture2;

    /**
     * Request codes tell onActivityResult which flow a result belongs to, so they must stay
     * distinct.
     */
    private static final int REQUEST_TAKE_PHOTO_FROM_CAMERA = 1;
    private static final int REQUEST_PICK_PHOTO_FROM_GALLERY = 100;
    private static final int REQUEST_CROP_PHOTO = 200;

    /**
     * Path the camera is told to write to; it is set before the capture intent is launched and
     * read when its result arrives.
     */
    private String currentTakePhotoPath = "";
    /**
     * The photo tapped for cropping and the file the crop activity writes into; a successful crop
     * result points that photo at cropPath.
     */
    private Photo cropPhoto = null;
    private String cropPath = "";

    /**
     * Builds the adapter at once, so getPhotoForUpload and add work before any grid is attached.
     */
    public UploadPhotoHelper(BaseActivity activity) {
        this.activity = activity;
        initAdapter();
    }

    /**
     * Cancelled or failed results are dropped, so a cancelled capture or crop leaves the list as
     * it was. A crop result updates the Photo object in place, so the grid shows the cropped file
     * on the next redraw without changing the order of the list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO_FROM_GALLERY:
                    processPhotoFromGallery(data);
                    break;
                case REQUEST_TAKE_PHOTO_FROM_CAMERA:
                    processPhotoFromCamera(data);
                    break;
                case REQUEST_CROP_PHOTO:
                    cropPhoto.setPath(cropPath);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The position maps straight into the adapter list; the string entry opens the source dialog
     * and any other entry is cast to Photo and sent to cropping.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter.getItemViewType(position) == adapter.VIEW_TYPE_ADD) {
            showAddPhotoDialog();
        } else {
            cropPhoto((Photo) adapter.getItem(position));
        }
    }

    /**
     * Null is ignored and keeps any earlier grid. The four columns match the division by 4 below.
     * The posted runnable runs after layout, when the width is known, so a 1080-pixel grid gives
     * 270-pixel square tiles; until then tiles use a quarter of the screen width.
     */
    public void setGridView(final ExpandableHeightGridView gridView) {
        if (gridView != null) {
            this.gridView = gridView;
            this.gridView.setOnItemClickListener(this);
            this.gridView.setExpanded(true);
            this.gridView.setCacheColorHint(0);
            this.gridView.setSelector(R.color.transparent);
            this.gridView.setNumColumns(4);
            this.gridView.setVerticalSpacing(DeviceParameter.dip2px(activity, 10));
            this.gridView.setAdapter(adapter);
            this.gridView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && gridView.getWidth() > 0) {
                        adapter.setItemSize(gridView.getWidth() / 4);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }

    /**
     * Zero or negative counts are ignored. The new limit is read only on the next add, so entries
     * already in the list are not trimmed.
     */
    public void setMaxImgCount(int count) {
        if (count > 0) {
            this.maxImgCount = count;
        }
    }

    /**
     * Returns a new list holding only the Photo entries, with the add tile filtered out; changing
     * it does not change the grid.
     */
    public List<Photo> getPhotoForUpload() {
        return adapter != null ? adapter.getPhotoDatas() : null;
    }

    /**
     * The picker returns its selection as a serializable list under selected_photo. Each photo
     * goes through add(), which drops it once the add tile is gone, so the grid never passes
     * maxImgCount even if more come back.
     */
    private void processPhotoFromGallery(Intent data) {
        List<Photo> photos = (ArrayList<Photo>) data
                .getSerializableExtra("selected_photo");
        for (Photo photo : photos) {
            adapter.add(photo);
        }
    }

    /**
     * Two result shapes are handled. With a returned intent, its data extra is taken as a bitmap
     * and written as JPEG. It goes over feedback.jpg in the image cache when that file already
     * exists, otherwise to a new timestamped file in the camera directory. Without storage
     * permission nothing is added, and a write failure returns before adding. With a null intent
     * the camera wrote straight to the EXTRA_OUTPUT file whose path showAddPhotoDialog stored in
     * currentTakePhotoPath, so that file is turned upright and added.
     */
    private void processPhotoFromCamera(Intent data) {
        if (data != null) {
            if (PermissionsUtils.checkPermission(activity, PermissionsUtils.StorageNeedPermissions)) {
                File file = new File(FileCache.getAppImageCacheDirectory(),
                        "feedback.jpg");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    try {
                        FileOutputStream out;
                        if (file.exists()) {
                            out = new FileOutputStream(file);
                            currentTakePhotoPath = file.getPath();
                        } else {
                            File file2 = new File(FileCache.getSystemCameraDirectory(), System.currentTimeMillis() + ".jpg");
                            currentTakePhotoPath = file2.getPath();
                            out = new FileOutputStream(file2);
                        }
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    Photo photo = new Photo();
                    // Matches the target chosen above: the cache file when it existed, otherwise
                    // the timestamped path just written.
                    if (file.exists()) {
                        photo.setPath(file.getAbsolutePath());
                    } else {
                        photo.setPath(currentTakePhotoPath);
                    }
                    adapter.add(photo);
                }
            }
        } else {
            // 修复拍照旋转问题
            processImageDegree(currentTakePhotoPath);
            Photo photo = new Photo();
            photo.setPath(currentTakePhotoPath);
            adapter.add(photo);
        }
    }

    /**
     * 改变图片的角度
     */
    private void processImageDegree(String imagePath) {
        // Reads the EXIF orientation tag and maps the three rotate values to 90, 180 or 270
        // degrees; any other value, including a missing tag read as normal, gives 0. The image is
        // then decoded, rotated through a Matrix, re-encoded as JPEG at quality 100 and written
        // back over the same path, so even an unrotated photo is re-encoded once. Any exception is
        // printed and swallowed, and the caller adds the photo regardless.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            Bitmap orginBmp = ImageUtils.readImageFromFile(new File(imagePath));
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap roateImage = Bitmap.createBitmap(orginBmp, 0, 0, orginBmp.getWidth(), orginBmp.getHeight(), matrix, true);
            orginBmp.recycle();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            roateImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            File dstFile = new File(imagePath);
            FileOutputStream fos = new FileOutputStream(dstFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            roateImage.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 裁剪图片方法实现
     */
    private void cropPhoto(Photo photo) {

        // Derives the crop target by prefixing the source file name, so /dir/123.jpg is cropped
        // into crop_123.jpg in the camera directory. cropPhoto and cropPath are stored before
        // launching because the crop branch of onActivityResult reads no intent data. With
        // return-data false, the cropped image arrives only through the output file, which
        // onActivityResult then assigns to the stored photo.
        File current = new File(photo.getPath());
        File dstFile = new File(FileCache.getSystemCameraDirectory(), "crop_"
                + current.getName());

        cropPhoto = photo;
        cropPath = dstFile.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(current), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        if (dstFile.exists()) {
            intent.putExtra("output", Uri.fromFile(dstFile));
        }
        intent.putExtra("output", Uri.fromFile(dstFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    /**
     * Builds the camera-or-gallery chooser, using the night layout when the activity is in night
     * mode. Each option checks its permission first; if it is missing, the option requests it and
     * repeats the launch in onGranted, and a denial only shows a toast.
     */
    private void showAddPhotoDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        final AlertDialog dlg = ab.create();
        View view;
        if (activity.isNightMode) {
            view = activity.getLayoutInflater().inflate(
                    com.gartefen.activity.R.layout.alert_add_photo_layout_night, null);
        } else {
            view = activity.getLayoutInflater().inflate(
                    com.gartefen.activity.R.layout.alert_add_photo_layout, null);
        }
        TextView add_by_camera = (TextView) view
                .findViewById(com.gartefen.activity.R.id.add_by_camera);
        TextView add_by_gallery = (TextView) view
                .findViewById(com.gartefen.activity.R.id.add_by_gallery);
        add_by_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                dlg.dismiss();
                // The camera option closes the dialog before any permission check, so a denial
                // leaves no dialog open.
                if (PermissionsUtils.checkPermission(activity, PermissionsUtils.CameraWithStoragePermissions)) {
                    // The capture goes to a new timestamped file name, so each capture keeps
                    // its own file in the camera directory.
                    File file = new File(FileCache.getSystemCameraDirectory(),
                            System.currentTimeMillis() + ".jpg");
                    Uri uri = Uri.fromFile(file);
                    // Stored before launching so processPhotoFromCamera can find the file when the
                    // camera returns no intent.
                    currentTakePhotoPath = file.getPath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(
                            intent,
                            REQUEST_TAKE_PHOTO_FROM_CAMERA);
                } else {
                    PermissionsUtils.requestCameraWithStoragePermissions(activity, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            File file = new File(FileCache.getSystemCameraDirectory(),
                                    System.currentTimeMillis() + ".jpg");
                            currentTakePhotoPath = file.getPath();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            activity.startActivityForResult(
                                    intent,
                                    REQUEST_TAKE_PHOTO_FROM_CAMERA);
                        }

                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.show(App.getContext(), "您未开启相机权限,该功能无法使用哦!");
                        }
                    });
                }

            }
        });
        add_by_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                if (PermissionsUtils.checkPermission(activity, PermissionsUtils.StorageNeedPermissions)) {
                    Intent intent = new Intent(activity,
                            DeviceGalleryListActivity.class);
                    // Asks the picker for only the room that remains: with a limit of 3 and one
                    // photo in the grid, it may return 2.
                    intent.putExtra("max_select_count", maxImgCount - adapter.getPhotoDatas().size());
                    activity.startActivityForResult(intent,
                            REQUEST_PICK_PHOTO_FROM_GALLERY);

                    // The gallery option dismisses only after launching, so a denied request
                    // leaves the chooser open.
                    dlg.dismiss();
                } else {
                    PermissionsUtils.requestStorageNeedPermissions(activity, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(activity,
                                    DeviceGalleryListActivity.class);
                            intent.putExtra("max_select_count", maxImgCount - adapter.getPhotoDatas().size());
                            activity.startActivityForResult(intent,
                                    REQUEST_PICK_PHOTO_FROM_GALLERY);

                            dlg.dismiss();
                        }

                        @Override
                        public void onDenied(String permission) {
                            ToastUtils.show(App.getContext(), "您未开启权限,无法访问相册哟!");
                        }
                    });
                }

            }
        });
        dlg.setCanceledOnTouchOutside(true); // Sets whether this dialog is
        // canceled when touched outside the
        // window's bounds. If setting to true, the
        // dialog is set to be cancelable if not
        // already set.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        dlg.onWindowAttributesChanged(lp);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dlg.show();
        dlg.getWindow().setContentView(view);

        // The width is fixed at 400 pixels, since LayoutParams sizes are in pixels, so it does not
        // scale with screen density.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = 400;
        dlg.getWindow().setAttributes(params);
    }

    /**
     * Sentinel entry for the add tile; the adapter treats any String in its list as this tile, and
     * in the shown flows keeps at most one, at the end.
     */
    private static final String ADD_PHOTO = "add_photo";

    /**
     * The list is never empty: it starts with the sentinel and remove() adds it back, which add()
     * relies on when it reads the last entry.
     */
    private class UploadPhotoAdapter extends BaseAdapter {

        private List<Object> datas = new ArrayList<Object>();
        /**
         * Edge length in pixels of each square tile.
         */
        private int itemSize = 0;

        /**
         * Starts from a quarter of the screen width until setGridView supplies the measured grid
         * width.
         */
        public UploadPhotoAdapter() {
            this.itemSize = (int) (DeviceParameter.getScreenWidth(App.getInstance()) / 4f);
        }

        public void setItemSize(int size) {
            this.itemSize = size;
        }

        /**
         * Copies the given entries into the adapter's own list, so later changes to the argument
         * do not affect it; null is ignored.
         */
        @SuppressWarnings("unchecked")
        public void setDatas(List<Object> datas) {
            if (datas != null) {
                this.datas.clear();
                this.datas.addAll(datas);
                notifyDataSetChanged();
            }
        }

        public List<Object> getdatas() {
            return this.datas;
        }

        /**
         * Filters out the sentinel and keeps insertion order.
         */
        public List<Photo> getPhotoDatas() {
            List<Photo> p = new ArrayList<Photo>();
            for (Object obj : datas) {
                if (obj instanceof Photo) {
                    p.add((Photo) obj);
                }
            }
            return p;
        }

        /**
         * Works only while the last entry is the add tile. The tile is removed, the photo
         * appended, and the tile put back if the photo count is still below maxImgCount. With a
         * limit of 3, [p1, add] becomes [p1, p2, add]. Adding p3 then gives [p1, p2, p3] with no
         * tile, and later adds are ignored without telling the listener. Null photos are ignored.
         */
        public void add(Photo photo) {
            if (photo != null) {
                Object last = this.datas.get(this.datas.size() - 1);
                if (last instanceof String) {
                    this.datas.remove(last);
                    this.datas.add(photo);
                    if (this.datas.size() < maxImgCount) {
                        this.datas.add(last);
                    }
                    notifyDataSetChanged();
                    if (onPhotoChangedListener != null) {
                        onPhotoChangedListener.onPhotoChanged();
                    }
                }
            }
        }

        /**
         * Removes by equals, then adds the tile back if it is missing: [p1, p2, p3] minus p2
         * becomes [p1, p3, add]. Removing p1 from [p1, add] leaves [add] untouched because the
         * tile is already last. The size-zero branch covers a limit of 1, where [p1] empties
         * completely. The listener is told even when the photo was not in the list.
         */
        public void remove(Photo photo) {
            if (photo != null) {
                this.datas.remove(photo);
                if (this.datas.size() == 0) {
                    this.datas.add(ADD_PHOTO);
                } else {
                    Object last = this.datas.get(this.datas.size() - 1);
                    if (!(last instanceof String)) {
                        this.datas.add(ADD_PHOTO);
                    }
                }
                notifyDataSetChanged();
                if (onPhotoChangedListener != null) {
                    onPhotoChangedListener.onPhotoChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return this.datas.size();
        }

        @Override
        public Object getItem(int i) {
            return this.datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Only two tile kinds exist, matching getViewTypeCount, so a recycled view is reused only
         * for a tile of its own kind.
         */
        public static final int VIEW_TYPE_PHOTO = 0;
        public static final int VIEW_TYPE_ADD = 1;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * String entries give VIEW_TYPE_ADD. Entries that are neither File nor String reach the
         * BaseAdapter default, which returns 0, the same value as VIEW_TYPE_PHOTO, so Photo
         * entries render as photo tiles either way.
         */
        @Override
        public int getItemViewType(int position) {
            Object obj = this.getItem(position);
            if (obj instanceof File) {
                return VIEW_TYPE_PHOTO;
            } else if (obj instanceof String) {
                return VIEW_TYPE_ADD;
            }
            return super.getItemViewType(position);
        }

        /**
         * Inflates and caches the child views on first use and reuses them through the ViewHolder
         * tag afterwards. Width and height are both forced to itemSize, so tiles are square.
         * Because views are recycled, each branch resets the delete button, add flag and image.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = activity.getLayoutInflater().inflate(
                        com.gartefen.activity.R.layout.grid_flexible_form_upload_item, viewGroup,
                        false);
                holder = new ViewHolder();
                holder.myImageView = (MyImageView) view.findViewById(com.gartefen.activity.R.id.img);
                holder.delete = (ImageView) view.findViewById(com.gartefen.activity.R.id.delete);
                holder.addFlag = (ImageView) view.findViewById(com.gartefen.activity.R.id.add_flag);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            view.getLayoutParams().width = itemSize;
            view.getLayoutParams().height = itemSize;

            int viewType = this.getItemViewType(i);
            if (viewType == VIEW_TYPE_ADD) {
                holder.delete.setVisibility(View.GONE);
                holder.delete.setOnClickListener(null);
                holder.addFlag.setVisibility(View.VISIBLE);
                // Clears any photo left over in a recycled view.
                holder.myImageView.setImageURI(Uri.parse(""));
                if (activity.isNightMode) {
                    holder.addFlag
                            .setImageResource(com.gartefen.activity.R.drawable.ic_flexible_form_upload_photo_add_night);
                } else {
                    holder.addFlag
                            .setImageResource(com.gartefen.activity.R.drawable.ic_flexible_form_upload_photo_add);
                }
            } else if (viewType == VIEW_TYPE_PHOTO) {
                final Photo photo = (Photo) this.getItem(i);
                holder.addFlag.setVisibility(View.GONE);
                holder.delete.setVisibility(View.VISIBLE);
                // The listener captures this position's Photo, so deleting removes that object
                // rather than whatever sits at the position later.
                holder.delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        remove(photo);
                    }
                });
                // An empty path skips loading.
                if (!TextUtils.isEmpty(photo.getPath())) {

                    ImageUtils.loadBitmap(photo.getPath(),
                            holder.myImageView,
                            view.getLayoutParams().width,
                            view.getLayoutParams().height);
                }
            }
            return view;
        }
    }

    /**
     * Holds the three child views of one tile and is stored as the view's tag.
     */
    static class ViewHolder {
        MyImageView myImageView;
        ImageView delete;
        ImageView addFlag;
    }

    /**
     * Seeds the list with a single ADD_PHOTO, so the grid opens with just the add tile and add()
     * always finds a last entry. A raw List lets the String go into a list created for Photo.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new UploadPhotoAdapter();
            List d = new ArrayList<Photo>();
            d.add(ADD_PHOTO);
            adapter.setDatas(d);
        }
    }

}
