/*
 * Builds the app's single OkHttp client and Retrofit instance from NetManager settings, and offers
 * service creation plus helpers that subscribe an Observable on the io scheduler and deliver
 * results on the main thread. init must receive a Context before getInstance is first called,
 * because the holder builds the only instance then. Without a Context the constructor returns
 * early and leaves retrofit null. initInterceptor should also run first, since the host list is
 * handed to TokenInterceptor during that one construction.
 */
package com.ralrobex.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralrobex.network.adapter.DoubleDefaultAdapter;
import com.ralrobex.network.adapter.IntegerDefaultAdapter;
import com.ralrobex.network.adapter.LongDefaultAdapter;
import com.ralrobex.network.adapter.StringNullAdapter;
import com.ralrobex.network.interceptor.BaseInterceptor;
import com.ralrobex.network.interceptor.DynamicTimeoutInterceptor;
import com.ralrobex.network.interceptor.MultiDomainInterceptor;
import com.ralrobex.network.interceptor.TokenInterceptor;
import com.calnolor.wheat.ability.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 配置Retrofit和Okhttp的类
 */

@NBSInstrumented
public class RetrofitClient {

    /**
     * Maximum cache size in bytes: 100 * 1024 * 1024 = 104857600.
     */
    private static final int CACHE_TIMEOUT = 100 * 1024 * 1024;  //"设置缓存目录的大小为100M,"
    /**
     * Read once when the class loads, so NetManager.setBaseUrl takes effect here only if it is
     * called before this class is first used; otherwise getBaseUrl supplies the release address.
     */
    public static String baseUrl = NetManager.getNetManager().getBaseUrl(); //服务器上
    private Cache cache = null;//缓存
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private File httpCacheDirectory;//缓存目录
    private static Context mContext;
    private static Gson gson;
    /**
     * Stays null until initInterceptor receives a non-empty list.
     */
    private static List<String> interceptorHosts;//指定拦截的Hosts

    private RetrofitClient(String baseUrl) {

        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            // The parameter shadows the static field, so this reads the static baseUrl.
            baseUrl = this.baseUrl;
        }
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), NetManager.getNetManager().builder.getCacheFile());
        }
        try {
            if (cache == null) {
                // If creating the cache throws, cache stays null and the client is built without a
                // response cache.
                cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**设置okhttpBuilder*/
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .cache(cache);
        /**
         * 添加拦截器对Url进行动态替换
         */
        okHttpBuilder.addInterceptor(new MultiDomainInterceptor());
        /**
         * 添加公共参数Header
         */
        okHttpBuilder.addInterceptor(new BaseInterceptor(mContext))
                     .addInterceptor(new TokenInterceptor(mContext, interceptorHosts));
        /**
         * 添加支持动态Timeout（针对接口单独设定连接超时时间，优先级大于全局）
         */
        okHttpBuilder.addInterceptor(new DynamicTimeoutInterceptor());

        // OkHttp runs application interceptors in the order they were added, so each of the four
        // above sees the request as changed by the ones before it. Timeouts are copied from
        // NetManager's Builder here, so later Builder changes do not reach this client. The pool
        // keeps at most 8 idle connections for 10 seconds each.
        OkHttpClient.Builder okHttpClientBuilder = okHttpBuilder
                .readTimeout(NetManager.getNetManager().builder.getReadTimeout(), TimeUnit.SECONDS)
                .connectTimeout(NetManager.getNetManager().builder.getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(NetManager.getNetManager().builder.getWriteTimeout(), TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8,10, TimeUnit.SECONDS));

        // okHttpClientBuilder is a non-null OkHttpClient.Builder, so the instanceof test holds and
        // the client comes from the instrumentation's builderInit rather than build().
        okHttpClient = !(okHttpClientBuilder instanceof OkHttpClient.Builder)?okHttpClientBuilder.build():NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);

        // Retrofit requires a base URL ending in '/', and the built-in addresses do. Bodies are
        // parsed with the shared Gson, and service methods may return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * 初始化指定拦截器的Host，添加对应的Header
     * @param list
     */
    public static void initInterceptor (List<String>list){
        // A null or empty list leaves the current hosts unchanged; otherwise the old entries are
        // replaced.
        if (CollectionUtils.isNotEmpty(list)){
            if (interceptorHosts == null){
                interceptorHosts = new ArrayList<>();
            }
            interceptorHosts.clear();
            interceptorHosts.addAll(list);
        }
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {

        /**
         * Built on the first getInstance call, when the JVM initialises this holder class, and
         * class initialisation runs this creation once even across threads.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }


    private RetrofitClient() {
        this(baseUrl);//服务器上的地址
    }


    // 根据传入的api 创建服务
    public <T> T create(Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }


        // retrofit is null if no Context was set before the instance was built, and this call then
        // throws NullPointerException.
        return retrofit.create(service);
    }

    public static <T>  T execute(Observable<T> observable, Observer<T> observer) {
        // Results reach only the observer, and the returned value is always null.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return null;
    }

    /**
     * Runs the same chain as execute.
     */
    public static <T>  T executeSynchronize(Observable<T> observable, Observer<T> observer) {
        // Subscription and work happen on the io scheduler and callbacks on the main thread. The
        // return value is always null.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return null;
    }

    public static Gson buildGson(){
        // Created on the first call and then cached. Each numeric adapter is registered for both
        // the boxed and the primitive type because Gson matches adapters by exact type, so
        // Integer.class alone would not cover int fields.
        if (gson == null){
            gson = new GsonBuilder()
                    //make gson is security
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
        }
        return gson;
    }
}
