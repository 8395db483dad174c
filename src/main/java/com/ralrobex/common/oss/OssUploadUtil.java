/*
 * Uploads a local file to Alibaba Cloud OSS under a given object key, using STS credentials cached
 * on a process-wide singleton. uploadFile checks the endpoint, bucket, key and file, then either
 * fetches credentials through OssTokenManager or reuses the cached three before calling
 * uploadImage. uploadImage builds a new OSSClient and runs the blocking putObject on an IO thread,
 * with results delivered on the Android main thread. An upload error clears the cached
 * credentials, so the next upload fetches new ones.
 */
package com.ralrobex.common.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * desc   : 阿里oss使用工具类
 */
public class OssUploadUtil {
    public static OssUploadUtil instance;
    private Context context;
    String endPoint = "";
    String bucketName = "";
    private String type;
    private BaseDataFetcher baseDataFetcher;

    /**
     * The singleton keeps the Context from the first call; contexts passed in later calls are
     * ignored.
     */
    public static OssUploadUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploadUtil.class) {
                if (instance == null) {
                    instance = new OssUploadUtil(context);
                }
            }
        }
        return instance;
    }

    private OssUploadUtil(Context con) {
        this.context = con;
        baseDataFetcher = new BaseDataFetcher();

    }

    /**
     * desc :上传文件
     */
    public void uploadFile(String endPoint, String bucketName, String ObKey, String filePath, IOssUploadCallBack iOssUploadCallBack) {
        // endPoint, bucketName and ObKey must all be non-empty; otherwise the else branch reports
        // a missing-configuration failure.
        if (!TextUtils.isEmpty(endPoint) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(ObKey)) {
            // The path checks run before any network call, so an empty or nonexistent path fails
            // at once with its own message.
            if (TextUtils.isEmpty(filePath)) {
                if (iOssUploadCallBack != null) {
                    iOssUploadCallBack.onOssUploadFailure("上传文件路径为空");
                }
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                if (iOssUploadCallBack != null) {
                    iOssUploadCallBack.onOssUploadFailure("上传文件不存在或者无法访问");
                }
                return;
            }
            if (baseDataFetcher == null) {
                return;
            }

            // STS credentials are cached on the singleton and fetched only when one of the three
            // is empty; once set, they are reused until an upload fails.
            if (TextUtils.isEmpty(rmrbTerm1) || TextUtils.isEmpty(rmrbTerm2) || TextUtils.isEmpty(rmrbSts)) {
                // The token request is asynchronous, and uploadImage runs from its success
                // callback, so the upload starts only after the three credential fields are
                // assigned.
                OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
                    @Override
                    public void onGetSTSTokenSuccess(OssTokenBean bean) {
                        // A null bean ends the upload with a failure and leaves the fields empty,
                        // so the next call fetches a token again.
                        if (bean == null) {
                            if (iOssUploadCallBack!=null){
                                iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                            }
                            return;
                        }
                        // If the bean holds an empty value, uploadImage still runs with it, and
                        // the next uploadFile call fetches again because the emptiness check is
                        // repeated.
                        rmrbTerm1=bean.getRmrbTerm1();
                        rmrbTerm2=bean.getRmrbTerm2();
                        rmrbSts=bean.getRmrbSts();
                        uploadImage(endPoint, bucketName, ObKey, filePath, iOssUploadCallBack);
                    }

                    // On token failure the upload ends with the failure callback.
                    @Override
                    public void onFailed(String msg) {
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadFailure(msg);
                        }
                    }
                });

            } else {
                uploadImage(endPoint, bucketName, ObKey, filePath, iOssUploadCallBack);
            }
        } else {
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("未获取到上传服务配置参数");
            }
            return;
        }


    }

    /**
     * Shared by every upload through the singleton and cleared together in uploadImage's onError.
     */
    private String rmrbTerm1;
    private String rmrbTerm2;
    private String rmrbSts;


    private void uploadImage(String endPoint, String bucketName, String ObKey, String filePath, IOssUploadCallBack iOssUploadCallBack) {
        // The three cached fields are passed in the order the provider's constructor expects.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(rmrbTerm1, rmrbTerm2, rmrbSts);
        //创建ossClient对象
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // A new client is built for each upload, so newly fetched credentials take effect on the
        // next call.
        OSS oss = new OSSClient(BaseApplication.getInstance(), endPoint, provider, conf);
        // putObject blocks, so the body runs on the IO scheduler, and observeOn moves the observer
        // callbacks to the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Log.e("Observable", "订阅成功，开始上传..");
                Log.e("Observable", "bucketName->" + bucketName);
                PutObjectRequest objectRequest = new PutObjectRequest(bucketName, ObKey, filePath);
                try {
                    PutObjectResult result = oss.putObject(objectRequest);
                    // Only status 200 emits the key; any other status emits nothing and completes,
                    // so neither success nor failure is reported.
                    if (result.getStatusCode() == 200) {
                        // The object key is what onOssUploadOk receives.
                        e.onNext(ObKey);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // After onError, the onComplete call that follows is ignored, because the
                    // RxJava emitter has already terminated.
                    e.onError(ex);
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (iOssUploadCallBack != null) {
                            iOssUploadCallBack.onOssUploadOk(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing all three makes uploadFile fetch a new token next time,
                        // whatever caused the error.
                        rmrbTerm1 = null;
                        rmrbTerm2 = null;
                        rmrbSts = null;
                        if (iOssUploadCallBack != null) {
                            // getMessage may be null for exceptions that carry no message.
                            iOssUploadCallBack.onOssUploadFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reports a list of files on success, or a message on failure.
     */
    public interface MultiFileListener {
        void onSuccess(List<File> fileList);

        void onError(String msg);
    }

}
