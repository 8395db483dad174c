/*
 * Uploads a video post's cover image and video file to OSS, reports progress and results to a
 * PublishView, and publishes the post data. uploadFiles needs a bucket from setOssBucket.
 * Oversized covers are rejected or compressed first. uploadToOss then fetches an STS token, builds
 * an OSS client, and runs a blocking Rx chain on an io thread: the cover upload finishes before
 * the video upload starts. Each successful put is emitted to the main thread with an "img" or
 * "video" tag. Byte counters shared between the progress callbacks and the main thread turn the
 * two uploads into one progress value. resetState clears those counters after an error or
 * cancelUpload.
 */
package com.ralrobex.publish.publishstate.fetcher;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.util.FileSizeUtil;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.HttpsUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.UploadProgressHelper;
import com.ralrobex.publish.publishstate.listener.PublishView;
import com.ralrobex.toolset.file.MediaUtils;
import com.ralrobex.toolset.image.CompressListener;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The fields below are written from OSS progress and completion callbacks and from the main-thread
 * observer, and resetState clears the counters and flags together.
 */
@NBSInstrumented
public class PublishVideoDataFetcher extends BaseDataFetcher {

  private PublishView view;
  /**
   * Must be set through setOssBucket before uploadFiles. Without it, uploadFiles fails at once
   * with onPublishFail and makes no network call.
   */
  private OssBucketBean ossBucket;
  /**
   * Replaced on every successful token fetch in uploadToOss and set to null by cancelUpload.
   */
  private OSS ossClient;

  /**
   * Bytes of files already finished; onUploadSuccess adds perFileSize to it after each successful
   * put.
   */
  private long uploadedSize = 0;
  /**
   * Denominator for progress. It starts at 1, resetState puts it back to 1, and only
   * setAllFileSize gives it a real size.
   */
  private long totalSize = 1;
  /**
   * Running byte count across both files: uploadedSize plus the bytes sent of the file now
   * uploading.
   */
  private long currentUploadSize = 0;
  /**
   * Size of the file now uploading, as reported by the OSS progress callback; it is zeroed after
   * each success.
   */
  private long perFileSize = 0;

  private boolean uploadingImage;
  private boolean uploadingVideo;

  /**
   * Kept only so cancelUpload can cancel a running put.
   */
  private OSSAsyncTask videoUploadTask;
  private OSSAsyncTask imageUploadTask;

  public PublishVideoDataFetcher(PublishView view) {
    this.view = view;
  }

  /**
   * Sends the post data. On success the response data is cast to a String post ID for
   * onPublishPageSuccess; both failure paths report onPublishFail with the tag
   * "publish_video_failed".
   */
  public void publishVideoPage(PublishCommonBean publishCommonBean) {
    request(getRetrofit().publishVideoPageData(getBody(publishCommonBean)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        onPublishSuccess((String)data);
      }

      @Override
      protected void dealSpecialCode(int code, String msg) {
        if (view != null) {
          view.onPublishFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "publish_video_failed");
        }
      }

      public void onPublishSuccess(String postId) {
        if (view != null) {
          view.onPublishPageSuccess(postId);
        }
      }

      @Override
      public void _onErrorWithCode(int code, String errorMsg) {
        if (view != null) {
          view.onPublishFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), errorMsg, "publish_video_failed");
        }
      }
    });
  }

  /**
   * Progress compares the running byte count of cover plus video against this value, so it should
   * hold both sizes. For example, 200 + 800 gives 1000. After resetState it must be set again.
   */
  public void setAllFileSize(long size) {
    totalSize = size;
    Logger.t("PublishVideoDataFetcher").e("allFileSize>>>" + totalSize);
  }

  public void setOssBucket(OssBucketBean ossBucket) {
    this.ossBucket = ossBucket;
  }

  /**
   * Picks the route from the paths. A non-empty cover path goes through the size checks in
   * compressAndUpload, which may upload a compressed copy. A video-only post goes straight to
   * uploadToOss. With both paths empty, the call fails without uploading.
   */
  public void uploadFiles(String coverImagePath, final String videoPath) {

    if (ossBucket == null) {
      if (view != null) {
        view.onPublishFail(18886, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), "图片上传失败："+"未获取到oss 配置参数", "upload_image_failed");
      }
      return;
    }

    if (!StringUtils2.isEmpty(coverImagePath)) {
      compressAndUpload(coverImagePath, videoPath, ossBucket);
      Logger.t("PublishVideoDataFetcher").e("上传-uploadObserver" + "-" + coverImagePath);
    } else if (!StringUtils2.isEmpty(videoPath)){
      uploadToOss(coverImagePath, videoPath, ossBucket);
      Logger.t("PublishVideoDataFetcher").e("上传-uploadObserver" + videoPath);
    } else {
      if (view != null) {
        view.onPublishFail(18886, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), "上传文件失败："+"文件路径为空", "upload_image_failed");
      }
    }

  }

  /**
   * Builds a fresh OSS client from the STS token and the bucket's endpoint. It returns null when
   * the endpoint is blank.
   */
  private OSS createOssClient(OssTokenBean tokenBean, OssBucketBean ossBucket) {
    String endPoint = ossBucket.endPoint;
    if (StringUtils2.isBlank(endPoint)) return null;

    // The credential parts come from the token bean's getRmrbTerm1, getRmrbTerm2 and getRmrbSts
    // values, in that order.
    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
        tokenBean.getRmrbTerm1(), tokenBean.getRmrbTerm2(), tokenBean.getRmrbSts());

    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
    conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次

    //使用自定义的HttpsUtils来获取实现了证书的sslSocketFactory实例
    HttpsUtils.SslParams sslSocketFactory = HttpsUtils.getSslSocketFactory();

    // The OkHttp client copies its timeouts and redirect settings from conf. Its dispatcher limit
    // equals conf's maximum of 5 concurrent requests, so both settings move together.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Dispatcher dispatcher = new Dispatcher();
    dispatcher.setMaxRequests(conf.getMaxConcurrentRequest());

    builder.sslSocketFactory(sslSocketFactory.sslSocketFactory, sslSocketFactory.trustManager)
        .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
        .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
        .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
        .followRedirects(conf.isFollowRedirectsEnable())
        .followSslRedirects(conf.isFollowRedirectsEnable())
        .dispatcher(dispatcher);
    // A proxy is added only when conf holds both a host and a nonzero port.
    if (conf.getProxyHost() != null && conf.getProxyPort() != 0) {
      builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(conf.getProxyHost(), conf.getProxyPort())));
    }
    // builder is always an OkHttpClient.Builder, so the NBSOkHttp3Instrumentation.builderInit
    // branch is the one taken.
    conf.setOkHttpClient(!(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder));

    return new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider, conf);
  }

  /**
   * Gets the STS token asynchronously. If the token fetch fails, the view gets onPublishFail with
   * the tag "get_token_failed" and nothing is uploaded.
   */
  private void uploadToOss(String coverImagePath, String videoPath, OssBucketBean ossBucket) {
    OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
      @Override
      public void onGetSTSTokenSuccess(OssTokenBean bean) {
        ossClient = createOssClient(bean, ossBucket);

        // subscribe runs on an io thread through subscribeOn, so onStartUpload and both blocking
        // puts happen off the main thread. Emissions are delivered to the observer on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Pair<String, String>>() {
          @Override
          public void subscribe(final ObservableEmitter<Pair<String, String>> emitter) throws Exception {

            if (view != null) {
              view.onStartUpload();
            }

            // The cover goes first. uploadImage blocks until its put has finished, so the video
            // never starts alongside it.
            if (!StringUtils2.isEmpty(coverImagePath)) {
              uploadingImage = true;
              // The flags mark which file is uploading; onUploadSuccess logs them on the main
              // thread.
              uploadingVideo = false;
              uploadImage(emitter);
              Logger.t("PublishVideoDataFetcher").e("订阅成功，开始上传..图片");
            }

            // After a cover failure or cancellation, the emitter has already received onError or
            // onComplete and reports disposed, so the video is skipped.
            if (!StringUtils2.isEmpty(videoPath) && !emitter.isDisposed()) {
              uploadingImage = false;
              uploadingVideo = true;
              uploadVideo(emitter);
              Logger.t("PublishVideoDataFetcher").e("订阅成功，开始上传..视频");
            }
          }

          private void uploadVideo(final ObservableEmitter<Pair<String, String>> emitter) {
            String fileName = "";
            try {
              // If the name cannot be read, fileName stays empty and the object key ends with the
              // separator.
              fileName = MediaUtils.getFileName(videoPath);
            }catch (Exception e){
              e.printStackTrace();
            }
            // For example, videoUrl "videos" and file "clip.mp4" give the key "videos/clip.mp4" in
            // videoBucket.
            final String ossObjectKey = ossBucket.videoUrl + File.separator + fileName;
            PutObjectRequest uploadAuthImg = new PutObjectRequest(
                    ossBucket.videoBucket, ossObjectKey, videoPath);

            uploadAuthImg.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
              @Override
              public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                updateProgress(request, currentSize, totalSize);
              }

              public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Example: a finished 200-byte cover leaves uploadedSize at 200; 300 video bytes
                // sent gives 500, which is then compared with the overall total.
                currentUploadSize = uploadedSize + currentSize;
                perFileSize = totalSize; // 当前文件大小
                if (view != null) {
                  // The qualified name reads the field, because the callback parameter named
                  // totalSize holds only this file's size.
                  view.onGetOssCoverAndVideoUploadProgress(UploadProgressHelper.calculateProgress(currentUploadSize, PublishVideoDataFetcher.this.totalSize));
                }
              }

            });


            // asyncPutObject returns at once; the task handle is kept for cancelUpload, and
            // waitUntilFinished below supplies the blocking.
            videoUploadTask = ossClient.asyncPutObject(uploadAuthImg, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

              @Override
              public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onPutSuccess(request, result);
              }

              @Override
              public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onPutFailure(request, clientException, serviceException);
              }

              public void onPutSuccess(PutObjectRequest request, PutObjectResult result) {
                // The "video" tag tells the observer that the whole upload finished.
                emitter.onNext(new Pair<>("video", ossObjectKey));
              }

              public void onPutFailure(PutObjectRequest request,
                                       ClientException clientException, ServiceException serviceException) {

                // A cancelled put only completes the stream, so no onUploadFail reaches the view.
                // Other client errors carry the exception message, and service errors carry the
                // OSS error code as the message.
                try {
                  if (clientException != null) {
                    if (!clientException.isCanceledException()) {
                      emitter.onError(new RuntimeException(clientException.getMessage()));
                    }
                    emitter.onComplete();
                  } else if (serviceException != null) {
                    emitter.onError(new RuntimeException(serviceException.getErrorCode()));
                    emitter.onComplete();
                  }
                } catch (Exception e){

                }

              }

            });

            // Blocks the io thread until the put succeeds, fails or is cancelled. This is what
            // keeps the cover and the video sequential.
            videoUploadTask.waitUntilFinished();
          }

          // Same flow as uploadVideo, but it uses pictureBucket with pictureUrl1 as the key prefix
          // and emits the "img" tag.
          private void uploadImage(final ObservableEmitter<Pair<String, String>> emitter) {

            String fileName = "";
            try {
              fileName = MediaUtils.getFileName(coverImagePath);
            }catch (Exception e){
              e.printStackTrace();
            }

            Logger.t("PublishVideoDataFetcher").e("上传图片开始");
            final String ossObjectKey = ossBucket.pictureUrl1 + File.separator + fileName;
            PutObjectRequest uploadAuthImg = new PutObjectRequest(
                    ossBucket.pictureBucket, ossObjectKey, coverImagePath);

            uploadAuthImg.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
              @Override
              public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                updateProgress(request, currentSize, totalSize);
              }

              public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                currentUploadSize = uploadedSize + currentSize;
                perFileSize = totalSize; // 当前文件大小
                if (view != null) {
                  view.onGetOssCoverAndVideoUploadProgress(UploadProgressHelper.calculateProgress(currentUploadSize, PublishVideoDataFetcher.this.totalSize));
                }

              }

            });

            imageUploadTask = ossClient.asyncPutObject(uploadAuthImg, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

              @Override
              public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onPutSuccess(request, result);
              }

              @Override
              public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onPutFailure(request, clientException, serviceException);
              }

              public void onPutSuccess(PutObjectRequest request, PutObjectResult result) {
                emitter.onNext(new Pair<>("img", ossObjectKey));
              }

              public void onPutFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                try {
                  if (clientException != null) {
                    if (!clientException.isCanceledException()) {
                      emitter.onError(new RuntimeException(clientException.getMessage()));
                    }
                    emitter.onComplete();
                  } else if (serviceException != null) {
                    emitter.onError(new RuntimeException(serviceException.getErrorCode()));
                    emitter.onComplete();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

            });

            // Holds subscribe here, so the video check above runs only after the cover result has
            // been emitted.
            imageUploadTask.waitUntilFinished();
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<String, String>>() {

          // The Disposable is not kept, so cancelling goes only through the OSS tasks in
          // cancelUpload.
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(Pair<String, String> stringStringPair) {
            onUploadSuccess(stringStringPair);
          }


          // The byte counters are advanced only when a view is attached, since all of this sits
          // inside the null check.
          public void onUploadSuccess(Pair<String, String> ossFileKeyPair) {
            if (view != null) {
              uploadedSize = uploadedSize + perFileSize;// 上传完成后，将图片和视频大小计入总大小
              perFileSize = 0;
              Logger.t("PublishVideoDataFetcher").e("上传成功allUploadSize" + uploadedSize + ",perUploadFileSize" + perFileSize);
              Logger.t("PublishVideoDataFetcher").e("上传成功isUploadImage" + uploadingImage + ",isUploadVod" + PublishVideoDataFetcher.this.uploadingVideo);
              // The emission tag selects the callback, because the flags may already have moved
              // on to the video by the time the cover emission arrives here.
              if ("img".equals(ossFileKeyPair.first)) {
                // Only the cover success passes a bucket and key on. A video success only signals
                // completion.
                view.onOssUploadCoverSuccess(ossBucket.pictureBucket, ossFileKeyPair.second);
              } else if ("video".equals(ossFileKeyPair.first)) {
                view.onOssUploadAllSuccess();
              }

            }
          }

          @Override
          public void onError(Throwable e) {
            // Clears the counters before reporting the failure, so the next upload starts from
            // zero and needs setAllFileSize again.
            resetState();

            if (view != null) {
              String errorMsg = e.getMessage();
              if (!TextUtils.isEmpty(errorMsg)) {
                Logger.t("PublishVideoDataFetcher").e("图片上传失败->" + errorMsg);
              }
              ResponseException responseException = ExceptionHandle.handleException(e);
              // ExceptionHandle maps the throwable to a code. showErrorTips picks the network tip
              // shown on the page; otherwise the generic retry text is used.
              String errorTips = ExceptionHandle.showErrorTips(responseException) ? ExceptionHandle.NET_ERROR_TIPS_IN_PAGE : GlobalContext.getContext().getString(R.string.toast_upload_failure_retry);
              int code =  responseException.code;

              // The tag is "upload_video_failed" whether the cover or the video failed.
              view.onUploadFail(code, errorTips, errorMsg, "upload_video_failed");
            }

          }

          @Override
          public void onComplete() {
            Logger.t("PublishVideoDataFetcher").e("上传onComplete");

          }

        });
      }

      @Override
      public void onFailed(String errMsg) {
        if (view != null) {
          view.onPublishFail(18886, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), errMsg, "get_token_failed");
        }
      }
    });
  }

  private void resetState() {
    uploadingImage = false;
    uploadingVideo = false;
    uploadedSize = 0;
    totalSize = 1;
    perFileSize = 0;
    currentUploadSize = 0;
  }

  /**
   * The size gate for the cover. Files failing isOverSize with 2 are rejected, files failing it
   * with 1 are compressed and checked again, and the rest upload unchanged. If the cover file does
   * not exist, nothing is uploaded and the view gets no callback.
   */
  private void compressAndUpload(String coverImagePath, String videoPath, final OssBucketBean ossBucket) {
    // 图片压缩前检查
    File imgSourceFile = new File(coverImagePath);
    if (imgSourceFile.exists()) {

      if (FileSizeUtil.isOverSize(imgSourceFile, 2)) {
        showOverSizeTip();
        return;
      } else {
        // luBanZip runs asynchronously; the upload starts from its onSuccess callback, not from
        // this method.
        if (FileSizeUtil.isOverSize(imgSourceFile, 1)) {
          // 压缩一下再上传
          ToolsUtil.luBanZip(GlobalContext.getContext(), imgSourceFile, 5 * 1024, new CompressListener() {
            @Override
            public void onSuccess(File file) {
              // A missing or still-oversized compressed file ends the attempt with the oversize
              // tip and no upload.
              if (file == null) {
                showOverSizeTip();
              } else if (FileSizeUtil.isOverSize(file, 1)) {
                showOverSizeTip();
              } else {
                // The compressed copy, not the original, is uploaded as the cover; the video path
                // is passed on unchanged.
                String compressedPath = file.getAbsolutePath();
                // 上传文件
                uploadToOss(compressedPath, videoPath, ossBucket);
              }

            }

            @Override
            public void onError(String errorMsg) {
              showOverSizeTip();
            }

            @Override
            public void onStart() {

            }
          });

        } else {
          uploadToOss(coverImagePath, videoPath, ossBucket);
        }
      }

    }
  }

  // Shows the oversize toast and notifies the view
  private void showOverSizeTip() {
    // Each rejection path in compressAndUpload ends here, so onCheckImageIsOverSize is the view's
    // only sign that no upload started.
    ToastUtils2.showToast(String.format(ResUtils.getString5(R.string.select_maxsize_picture), "5M"));
    if (view != null) {
      view.onCheckImageIsOverSize();
    }
  }

  /**
   * Cancels any running put; a cancellation completes the stream without onError, so the view gets
   * no failure callback. The counters are then reset, and the next uploadToOss builds a new
   * client.
   */
  public void cancelUpload() {
    if (videoUploadTask != null) {
      videoUploadTask.cancel();
      videoUploadTask = null;
    }
    if (imageUploadTask != null) {
      imageUploadTask.cancel();
      imageUploadTask = null;
    }
    if (ossClient != null) {
      ossClient = null;
    }
    resetState();
  }
}
