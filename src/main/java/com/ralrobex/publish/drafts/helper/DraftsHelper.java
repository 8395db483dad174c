/*
 * Fills draft records and upload parameter beans from the current user, the clock and local media
 * files, through one lazily created shared instance. fillBasicInfo stamps user id, save time and
 * type. The other fill methods either turn picker choices into JSON strings with
 * JsonObjectConverter or read size, format, dimensions and duration from a video or image path.
 * Each method changes only the object passed in and keeps no state of its own.
 */
package com.ralrobex.publish.drafts.helper;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.room.entity.publish.JsonObjectConverter;
import com.ralrobex.toolset.file.MediaUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.IOException;
import java.util.List;

@NBSInstrumented
public class DraftsHelper {
    public static DraftsHelper instance;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static DraftsHelper getInstance(){
        if (instance == null){
            synchronized (DraftsHelper.class){
                if (instance == null){
                    instance = new DraftsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 填充草稿箱实体的一些基本数据
     */
    public DraftsModel fillBasicInfo(DraftsModel model,String type){
        if (model != null){
            // 存入对应的userId
            model.setUserId(AppConfigStore.getUserId());
            // 设置保存时间
            model.setSaveTime(TimeUtils.currentMillis());
            // 设置草稿箱类型
            model.setType(type);
        }
        // Returns the same model so calls can be chained; a null model comes back as null,
        // unchanged.
        return model;
    }
    /**
     * 填充草稿箱实体的开关设置数据
     */
    public void fillSwitchSetting(DraftsModel model,PublishPopSettingBean bean){
        // A null bean leaves the stored string as it was; when bean is not null, model must not be
        // null.
        if (bean != null){
            model.setSwitchSettingBean(JsonObjectConverter.objectToString(bean));
        }
    }

    public void fillSelectedClassify(DraftsModel model,Pair<String,String> pair){
        if (pair != null){
            model.setSelectedClassify(JsonObjectConverter.objectToString(pair));
        }
    }

    public void fillActivities(DraftsModel model,List<ClassifyDialogBean> data){
        if (data != null){
            model.setActivitiesData(JsonObjectConverter.objectToString(data));
        }
    }

    /**
     *  填充草稿箱实体的话题列表
     */
    public void fillSelectLabels(DraftsModel model,List<ContentTagListBean> list){
        if (list != null){
            model.setSelectLabelList(JsonObjectConverter.objectToString(list));
        }
    }

    /** 填充视频参数
     *
     * @param params 需要填充的视频对象
     * @param localVideoPath 本地视频路径
     * @param uploadType  视频类型
     */
    public void fillVideoParams(VideoParams params, String localVideoPath, int uploadType){
        if (params != null){
            // Any exception is printed and swallowed, and fields set before it keep their new
            // values; if reading the video size fails, path, type, original flag, size and format
            // are set but the resolution, orientation, duration and isEdit fields are not.
            try{
                // 填充本地视频地址
                params.localVideoPath = localVideoPath;
                // 设置上传的视频类型
                params.videoType = uploadType;
                // 是否为原创视频
                params.original = 1;
                // 视频文件大小
                params.size = MediaUtils.getFileSize(localVideoPath);
                // 格式
                params.type = MediaUtils.getVideoType(localVideoPath);
                // 宽高
                Pair<Integer, Integer> videoSize = MediaUtils.getVideoSize(localVideoPath);
                params.resolutionWidth = videoSize.first;
                params.resolutionHeight = videoSize.second;
                // 横竖屏，1,横屏；2，竖屏
                params.landscape = params.resolutionWidth <= params.resolutionHeight ? 2 : 1;
                // 时长 单位秒
                long duration = MediaUtils.getVideoDuration(localVideoPath);
                // Integer division truncates the duration to whole seconds, for example 65999
                // becomes 65.
                params.duration = duration / 1000;
                // 标记是否编辑
                params.isEdit = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 填充草稿箱图片的参数
     */
    public void fillPicParams(PublishPicBean bean, String localPath, int type){
        // An empty path leaves the bean untouched.
        if (StringUtils2.isEmpty(localPath)) {
            return;
        }
        bean.localPath = localPath;
        bean.size = MediaUtils.getFileSize(localPath);
        bean.type = type;
        bean.format = MediaUtils.getImageType(localPath);
        Integer[] imgSize = this.readImageSize(localPath);
        // For a non-null path readImageSize always returns two values, so this check passes after
        // the empty-path return above.
        if (imgSize != null && imgSize.length > 1) {
            fillPicSize(bean,imgSize[0], imgSize[1]);
        }
        bean.isEdit = false;
    }

    private Integer[] readImageSize(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Reads only the image bounds into outWidth and outHeight without decoding pixels.
        newOpts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, newOpts);
        int imageWidth = newOpts.outWidth;
        int imageHeight = newOpts.outHeight;
        int orientation = 1;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For a rotated photo the dimensions are swapped so they match the upright image:
        // 4000x3000 stored with ROTATE_90 becomes 3000x4000. If EXIF cannot be read, the image is
        // treated as unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            imageWidth = newOpts.outHeight;
            imageHeight = newOpts.outWidth;
        }
        return new Integer[]{imageWidth, imageHeight};
    }

    private void fillPicSize(PublishPicBean bean, int width, int height){
        if (bean != null){
            bean.weight = width;
            bean.height = height;
            // 横竖屏，1,横屏；2，竖屏
            if (bean.weight >= bean.height) {
                bean.landscape = 1;
            } else {
                bean.landscape = 2;
            }
        }
    }
}
