/*
 * Uploads one local image or video file to Alibaba Cloud OSS and reports the stored object key to
 * a listener. uploadFile first checks the bucket settings. getSTSToken then fetches temporary
 * credentials from OssTokenManager. uploadObserver builds a client through getOSSObject, runs the
 * blocking putObject on an IO thread and delivers the outcome on the main thread. The listener is
 * the only shared state, and it should be set through setUploadFileListener before uploadFile is
 * called, because every callback is skipped while it is null.
 */
package com.ralrobex.common.upload.model;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.upload.vm.UploadFileListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.HttpsUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * 上传文件（图片、视频）
 *
 */

public class UploadFileDataFetcher extends BaseDataFetcher {
    /**
     * Every result callback checks this for null first, so with no listener set an upload still
     * runs but its outcome is dropped.
     */
    private UploadFileListener mListener;
    private static final String TAG = "UploadFileDataFetcher";

    public void setUploadFileListener(UploadFileListener listener) {
        mListener = listener;
    }

    /**
     * 上传文件
     *
     * @param filePath
     * @param ossBucketBean
     */
    public void uploadFile(final int fileType, final String filePath, final OssBucketBean ossBucketBean) {
        // A null bucket configuration fails at once, without requesting a token or touching the
        // file.
        if (null == ossBucketBean) {
            if (mListener != null) {
                mListener.onUploadFileFail("文件上传失败：未获取到oss 配置参数");
            }
            return;
        } else {
            getSTSToken(fileType, filePath, ossBucketBean);
        }
    }

    /**
     * 检查文件是否存在
     *
     * @param imageName     文件名称
     * @param filePath      文件路径
     * @param ossBucketBean
     */
    private void checkUploadImageSize(String imageName, final String filePath, final OssBucketBean ossBucketBean) {
        // Reports a failure with an empty message only when the path does not exist; it does
        // nothing otherwise, and it reads neither imageName nor ossBucketBean.
        File file = new File(filePath);
        if (!file.exists()) {
            if (mListener != null) {
                mListener.onUploadFileFail("");
            }
        }
    }

    private void getSTSToken(final int fileType, final String filePath, final OssBucketBean ossBucketBean) {
        // The token arrives asynchronously, and the upload starts only inside the success
        // callback. On failure the manager's own tips text is discarded in favour of the generic
        // retry message.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                uploadObserver(fileType, filePath, ossBucketBean, ossTokenBean);
            }

            @Override
            public void onFailed(String tips) {
                if (mListener != null) {
                    mListener.onUploadFileFail(ResUtils.getString5(R.string.toast_upload_failure_retry));
                }
            }
        });
    }

    private void uploadObserver(final int fileType, final String filePath, final OssBucketBean ossBucketBean, OssTokenBean ossTokenBean) {
        // A fresh client is built for every upload so that it always carries the credentials just
        // returned by the token manager.
        OSS ossObj = getOSSObject(ossTokenBean, ossBucketBean);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // A fileType of 2 selects the video bucket, the videoUrl prefix and ".mp4". Any
                // other value, including unknown ones, falls through to the picture bucket,
                // pictureUrl1 and ".png".
                String bucketName = fileType == 2 ? ossBucketBean.videoBucket : ossBucketBean.pictureBucket;
                final String format = new SimpleDateFormat("yyyyMMddHH").format(new Date());
                String URL = fileType == 2 ? ossBucketBean.videoUrl : ossBucketBean.pictureUrl1;
                String extension = fileType == 2 ? ".mp4" : ".png";
                // The key is the prefix, a ten-digit hour stamp in yyyyMMddHH form, a slash, then
                // 32 hex characters from a UUID with its dashes stripped, plus the extension.
                // Files uploaded in the same hour therefore share a folder but never a name.
                URL = URL + format + "/" + UUID.randomUUID().toString().replaceAll("-", "") + extension;
                PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, URL, filePath);
                try {
                    // putObject blocks until the transfer ends, which is why the chain subscribes
                    // on Schedulers.io().
                    PutObjectResult result = ossObj.putObject(putObjectRequest);
                    // Only a 200 status emits the key to onNext. Any other status falls through to
                    // onComplete, which does nothing in the observer below.
                    if (result.getStatusCode() == 200) {
                        subscriber.onNext(URL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // After onError the create emitter is already disposed, so this call has effect
                // only on the path without an exception.
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String url) {
                        if (mListener != null) {
                            mListener.onUploadFileSuccess(url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is classified by ExceptionHandle. A network-type failure
                        // gets the shared in-page network message, and anything else gets the
                        // upload retry string.
                        boolean isNetError = ExceptionHandle.showErrorTips(ExceptionHandle.handleException(e));
                        String errorTips = isNetError ? ExceptionHandle.NET_ERROR_TIPS_IN_PAGE : GlobalContext.getContext().getString(R.string.toast_upload_failure_retry);
                        if (mListener != null) {
                            mListener.onUploadFileFail(errorTips);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private OSS getOSSObject(OssTokenBean ossTokenBean, OssBucketBean ossBucketBean) {
        // The three token getters supply the key id, secret and security token of the temporary
        // credentials, in that order.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenBean.getRmrbTerm1(), ossTokenBean.getRmrbTerm2(), ossTokenBean.getRmrbSts());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        String endpoint = ossBucketBean.endPoint;
        // TLS settings come from HttpsUtils and are installed on the OkHttp builder below, so they
        // apply to every OSS request made by this client.
        HttpsUtils.SslParams sslParams = HttpsUtils.getSslSocketFactory();
        Dispatcher dispatcher = new Dispatcher();
        // The dispatcher limit is tied to the configuration's concurrency value of 5, so OkHttp
        // never runs more uploads at once than OSS is told to allow.
        dispatcher.setMaxRequests(conf.getMaxConcurrentRequest());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(conf.isFollowRedirectsEnable())
                .followSslRedirects(conf.isFollowRedirectsEnable())
                .dispatcher(dispatcher);
        // A proxy is added only when the configuration carries both a host and a nonzero port.
        if (conf.getProxyHost() != null && conf.getProxyPort() != 0) {
            clientBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(conf.getProxyHost(), conf.getProxyPort())));
        }
        // Handing OSS a prebuilt OkHttpClient makes it use these timeouts, TLS settings and
        // dispatcher instead of building its own.
        conf.setOkHttpClient(clientBuilder.build());
        return new OSSClient(BaseApplication.getInstance(), endpoint, credentialProvider, conf);
    }

}
