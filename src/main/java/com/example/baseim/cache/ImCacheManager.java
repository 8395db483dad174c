/*
 * Keeps one process-wide instance that sets up the IM SDK, logs in with a stored token and
 * republishes SDK events as LiveData. init registers the custom message type, starts the SDK with
 * the chosen app key and attaches status and chat room listeners. It then tries a login with the
 * stored token, fetches a new token from the server and logs in again with it. cacheLogin,
 * connectIM, connectIMWithTimeout and connect form one chain: each narrows the options and passes
 * a callback down. connect forwards the SDK's raw callbacks, and connectIMWithTimeout turns SDK
 * error codes into ErrorCode values.
 */
package com.example.baseim.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.common.ErrorCode;
import com.example.baseim.common.ImCallback;
import com.example.baseim.common.ImTokenInfo;
import com.example.baseim.common.LiveMessage;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;

import io.rong.common.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.ConnectOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ImCacheManager {

    private final String tag = ImCacheManager.class.getSimpleName();
    /**
     * Receives one ChatRoomAction per chat room event from the listener in addChatRoomListener;
     * postValue lets the SDK call from any thread, but values posted faster than the main thread
     * runs are merged and only the latest is seen.
     */
    private MutableLiveData<ChatRoomAction> chatRoomActions = new MutableLiveData<>();

    // 缓存登录请求结果
    private MutableLiveData<Boolean> cacheLoginResult = new MutableLiveData<>();

    private MutableLiveData<Message> messages = new MutableLiveData<>();

    /**
     * Set only in the token fetch success path of init; while it stays false, a later init call
     * repeats the full setup.
     */
    private boolean connected;

    private Context appContext;

    /**
     * volatile so the double-checked lock in getInstance never publishes a half-built instance to
     * another thread.
     */
    private static volatile ImCacheManager instance = null;


    private ImCacheManager() {
    }

    /**
     * Lazily creates the instance; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static ImCacheManager getInstance() {
        if (instance == null) {
            synchronized (ImCacheManager.class) {
                if (instance == null) {
                    instance = new ImCacheManager();
                }
            }
        }
        return instance;
    }

    private MutableLiveData<Boolean> reconnectState = new MutableLiveData<>();

    private MutableLiveData<Boolean> loginState = new MutableLiveData<>();

    private MutableLiveData<Boolean> disconnectState = new MutableLiveData<>();

    //初始化RongCloudIMManager
    public void init(Application application) {
        //防止重复初始化，如果已经connected，则不进行初始化操作
        if (connected) {
            return;
        }


        // The application context outlives any Activity, so the long-lived singleton keeps no
        // screen in memory.
        this.appContext = application.getApplicationContext();

        // Builds the list of custom message classes to register with the SDK; LiveMessage is the
        // only one.
        List<Class<? extends MessageContent>> messageContents = new ArrayList<>();
        messageContents.add(LiveMessage.class);


        //注册自定义消息
        RongCoreClient.registerMessageType(messageContents);

        //设置不踢出同一手机同一appkey下的所有设备
        RongCoreClient.getInstance().setReconnectKickEnable(false);

        RongCoreClient.init(appContext, getAppKey(), false);

        // The status listener and the first cacheLogin run before the token fetch, so a previously
        // stored token is tried at once while a fresh one is requested.
        addConnectionStatusListener();

        cacheLogin();

        addChatRoomListener();

        //拿token后连接融云
        fetchToken(new ImCallback<ImTokenInfo>() {
            @Override
            public void onSuccess(ImTokenInfo tokenInfo) {
                // saveToken has already written the new token to AppConfigStore, so this second
                // cacheLogin connects with it, unless the first attempt already reached CONNECTED,
                // in which case it just posts true.
                cacheLogin();
                connected = true;
            }

            // A failed fetch is ignored and leaves connected false.
            @Override
            public void onError(int code) {
            }
        });
    }

    /**
     * Picks the IM app key: a non-empty key from AppConfigStore wins; otherwise a URL tag of "3"
     * selects the alternate built-in key and any other tag selects the default one.
     */
    private String getAppKey() {
        if (!TextUtils.isEmpty(AppConfigStore.getImAppKey())) {
            return AppConfigStore.getImAppKey();
        }
        if ("3".equals(NetManager.getUrlTag())) {
            return "YOUR_RONG_APP_KEY_ALT";
        }
        return "YOUR_RONG_APP_KEY";
    }

    //添加ChatRoom动态监听器
    public void addChatRoomListener() {
        // Maps each chat room callback onto a ChatRoomAction of the same kind, carrying the room
        // id and, for errors, the SDK error code; the destroy type is dropped.
        RongChatRoomClient.addChatRoomAdvanceActionListener(new RongChatRoomClient.ChatRoomAdvancedActionListener() {
            @Override
            public void onJoining(String chatRoomId) {
                chatRoomActions.postValue(ChatRoomAction.joining(chatRoomId));
            }

            @Override
            public void onJoined(String chatRoomId) {
                chatRoomActions.postValue(ChatRoomAction.joined(chatRoomId));
            }

            @Override
            public void onReset(String chatRoomId) {
                chatRoomActions.postValue(ChatRoomAction.reset(chatRoomId));
            }

            @Override
            public void onQuited(String chatRoomId) {
                chatRoomActions.postValue(ChatRoomAction.quited(chatRoomId));
            }

            @Override
            public void onDestroyed(String chatRoomId, IRongCoreEnum.ChatRoomDestroyType type) {
                chatRoomActions.postValue(ChatRoomAction.destroyed(chatRoomId));
            }

            @Override
            public void onError(String chatRoomId, IRongCoreEnum.CoreErrorCode errorCode) {
                chatRoomActions.postValue(ChatRoomAction.error(chatRoomId, errorCode));
            }
        });
    }

    /**
     * Exposed as LiveData so observers cannot post values.
     */
    public LiveData<ChatRoomAction> getChatRoomActions() {
        return chatRoomActions;
    }

    //缓存登录
    public void cacheLogin() {
        RLog.e(tag, "进入缓存登录");
        // Skips connecting when the SDK already reports CONNECTED, and posts false without calling
        // the SDK when no token is stored.
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            cacheLoginResult.postValue(true);
            return;
        }

        String loginToken = AppConfigStore.getRongyunToken();

        if (TextUtils.isEmpty(loginToken)) {
            RLog.e(tag, "进入缓存登录   loginToken");
            cacheLoginResult.postValue(false);
            return;
        }

        RLog.e(tag, "进入缓存登录 token");

        // cache=true gives a time limit of 0, and connectCallbackOnce=true makes success come from
        // the database-open callback instead of onSuccess.
        ImCacheManager.getInstance().connectIM(loginToken, true, true, new ImCallback<String>() {
            @Override
            public void onSuccess(String s) {
                RLog.e(tag, "cacheConnectIM onSuccess:建立成功");
                cacheLoginResult.postValue(true);
            }

            @Override
            public void onError(int errCode) {
                RLog.e(tag, "cacheConnectIM errorCode:" + errCode);
                // Only abandon and blocked users count as a failed login; IM_ERROR from a bad
                // token, a timeout or any other code still posts true.
                if (ErrorCode.USER_ABANDON.getCode() == errCode
                        || ErrorCode.USER_BLOCKED.getCode() == errCode) {
                    cacheLoginResult.postValue(false);
                } else {
                    cacheLoginResult.postValue(true);
                }
            }

        });
    }

    //添加SDK连接状态监听器
    private void addConnectionStatusListener() {
        RongCoreClient.addConnectionStatusListener(connectionStatusListener);
    }

    //连接融云服务器
    public void connectIM(String token, boolean cache, boolean connectCallbackOnce, ImCallback<String> iLoginService) {
        RLog.e(tag, "进入缓存登录 connectIM  " + cache);
        if (cache) {
            connectIMWithTimeout(token, connectCallbackOnce, 0, iLoginService);
        } else {
            connectIMWithTimeout(token, connectCallbackOnce, 10, iLoginService);
        }
    }

    //连接融云服务器
    public void connectIMWithTimeout(String token, boolean connectCallbackOnce, int timeout, ImCallback<String> callback) {
        // Packs token and time limit into a ConnectOption, which connect unpacks again for
        // RongIMClient.connect.
        ConnectOption option = ConnectOption.obtain(token, timeout);
        RLog.e(tag, "进入缓存登录 connectIM  连接 IM 服务");
        ImCacheManager.getInstance().connect(option, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {

                updateJwtToken();
                // With connectCallbackOnce false, success is reported here with the server's user
                // id; with true it is reported from onDatabaseOpened instead, so the caller hears
                // success from one place either way.
                if (!connectCallbackOnce) if (callback != null) callback.onSuccess(userId);

            }

            //长连接错误回调
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                RLog.e(tag, "connectIM errorCode:" + errorCode);
                // Token-incorrect and any unlisted code both become IM_ERROR; abandon and blocked
                // keep their own codes so cacheLogin can tell them apart.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
                    if (callback != null) callback.onError(ErrorCode.IM_ERROR.getCode());
                } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_USER_ABANDON) {
                    callback.onError(ErrorCode.USER_ABANDON.getCode());
                } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED) {
                    callback.onError(ErrorCode.USER_BLOCKED.getCode());
                } else {
                    if (callback != null) callback.onError(ErrorCode.IM_ERROR.getCode());
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                // Reads the user id from the client, since this callback carries only the database
                // status.
                String localUserId = RongIMClient.getInstance().getCurrentUserId();
                if (connectCallbackOnce) if (callback != null) callback.onSuccess(localUserId);
            }
        });
    }

    /**
     * Only checks translation support and logs when it is missing; no state changes.
     */
    private void updateJwtToken() {
        RLog.d(tag, "updateJwtToken: ");
        if (!RongCoreClient.getInstance().isTextTranslationSupported()) {
            RLog.d(tag, "updateJwtToken: not support translation");
        }
    }

    /**
     * Requests a token for the stored user id and name, using the Android ID for either one that
     * is empty; e.g. user id "42" with an empty name sends ("42", androidId).
     */
    private void fetchToken(ImCallback<ImTokenInfo> callback) {
        String userId = AppConfigStore.getUserId();
        String userName = AppConfigStore.getUserName();
        String androidId = ScreenUtils2.getAndroidId();
        if (TextUtils.isEmpty(userId)) {
            userId = androidId;
        }
        if (TextUtils.isEmpty(userName)) {
            userName = androidId;
        }
        CommonNetUtils.getInstance().getToken(userId, userName, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                saveToken((String) o);
            }

            // A failed request never reaches callback, so the caller gets neither success nor
            // error.
            @Override
            public void onError(String error) {

            }

            // Writes the token to AppConfigStore before calling back, so a cacheLogin started from
            // the callback reads this token; the user id is looked up again with the same Android
            // ID fallback.
            public void saveToken(String token) {
                ImTokenInfo tokenInfo = new ImTokenInfo();
                String userId = AppConfigStore.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    userId = ScreenUtils2.getAndroidId();
                }
                tokenInfo.userId = userId;
                tokenInfo.setToken(token);
                AppConfigStore.setRongyunToken(token);
                callback.onSuccess(tokenInfo);
            }
        });
    }

    //SDK连接状态变化回调
    private IRongCoreListener.ConnectionStatusListener connectionStatusListener = status -> onConnectionStatusChanged(status);

    /**
     * Wraps RongIMClient.connect and forwards all three callbacks to connectCallback when it is
     * not null.
     */
    public void connect(ConnectOption option, RongIMClient.ConnectCallback connectCallback) {
        RongIMClient.connect(option.getToken(), option.getTimeLimit(), new RongIMClient.ConnectCallback(){
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS.equals(databaseOpenStatus);

                if (connectCallback != null){
                    connectCallback.onDatabaseOpened(databaseOpenStatus);
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (connectCallback != null){
                    connectCallback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)) {
                }else if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT)){
                }

                if (connectCallback != null){
                    connectCallback.onError(e);
                }
            }
        });
    }

    // 连接状态变化暂不处理
    private static void onConnectionStatusChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus status) {
    }


}
