/*
 * Connects one live room screen to a chat room: the constructor registers a message listener and
 * observes chat room status through the activity's lifecycle, joinRoom and quitRoom enter and
 * leave the room, and release undoes all of it. Incoming text messages are parsed as JSON and
 * handled on the main thread. Control messages carrying optionType update the shared liveBean and
 * post events on LiveDataBus keys, while ZH_TEXT_MSG chat messages become StyledMessage objects
 * handed to the LiveChatManager callback. The context must be a LiveDetailActivityVertical, which
 * is the lifecycle owner and supplies the landscape flag.
 */
package com.ralrobex.daily.live.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.cache.ImCacheManager;
import com.ralrobex.daily.live.common.model.ChatMessage;
import com.ralrobex.daily.live.common.model.StyledMessage;
import com.ralrobex.daily.live.living.view.LiveDetailActivityVertical;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.live.LiveDataBean;
import com.ralrobex.entity.live.LiveVerticalLiveHistoryBean;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.rong.common.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * <ul>
 *  <li>聊天室api</li>
 *  <li>触发器</li>
 * </ul>
 */
public class LiveChatRoomManager {

    private LiveDetailActivityVertical activity;
    private String roomId;
    private LiveChatManager callback;
    private ConvertLiveBean liveBean;


    public LiveChatRoomManager(String roomId, Context context, ConvertLiveBean liveBean, LiveChatManager callback) {
        this.roomId = roomId;
        // The cast throws ClassCastException for any other context type, so only that activity can
        // build this manager.
        this.activity = (LiveDetailActivityVertical) context;
        this.liveBean = liveBean;
        this.callback = callback;
        // Instance field initializers such as receiveListener run before this constructor body, so
        // the listener object already exists when it is registered here, before joinRoom is
        // called.
        addMessageListener();
        observeStatus();
    }


    /**
     * 加入聊天室
     */
    public void joinRoom() {
        // The join result is only logged; a failure leaves the manager registered for messages but
        // outside the room, with no retry.
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                RLog.e("LiveVerticalChatRoom", "成功加入聊天室");

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e("LiveVerticalChatRoom", "失败聊天室" + errorCode.getMessage());

            }
        });
    }

    /**
     * 观察聊天室状态liveData
     */

    private void observeStatus() {
        // Because the activity is the lifecycle owner, actions are delivered only while it is
        // active and the observer is dropped when it is destroyed; each value is cast to
        // ChatRoomAction, so any other type would throw.
        ImCacheManager.getInstance().getChatRoomActions().observe(activity, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleAction((ChatRoomAction) o);
            }

            public void handleAction(ChatRoomAction action) {
                if (action.status == ChatRoomAction.Status.ERROR) {
                    IRongCoreEnum.CoreErrorCode errorCode = action.errorCode;
                } else {
                    RLog.e("LiveVerticalChatRoom", "ChatRoom action, status: " + action.status.name() + " - ChatRoom id:" + action.chatRoomId + " - liveId:live_id");
                }
                RLog.e("LiveVerticalChatRoom", "获取聊天室状态" + action.status.name());
            }
        });
    }

    /**
     * 观察聊天室成员变化
     */
    RongChatRoomClient.ChatRoomMemberActionListener memberListener = (list, s) -> onChatRoomMemberChanged(list, s);

    /**
     * Only the change string is logged; the member list is not read.
     */
    private static void onChatRoomMemberChanged(List list, String s) {
        RLog.e("LiveVerticalChatRoom", "聊天室成员更改" + s);
    }

    /**
     * 移除聊天室消息监听
     */
    public void removeMessageListener() {
        // Removal needs the same listener instance that was added, which is why release calls this
        // before clearing the receiveListener field.
        RongCoreClient.removeOnReceiveMessageListener(receiveListener);
    }

    /**
     * 添加消息监听
     */

    public void addMessageListener() {
        RongCoreClient.addOnReceiveMessageListener(receiveListener);
    }

    /**
     * 消息接收
     */
    OnReceiveMessageWrapperListener receiveListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            // Handling is moved to the main thread, so liveBean updates, activity reads and
            // callback calls all happen on one thread.
            ThreadPoolUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RLog.e("LiveVerticalChatRoom", "接收消息" + message.toString());
                    try {
                        MessageContent messageContent = message.getContent();
                        if (messageContent == null) return;
                        String objectName = message.getObjectName();
                        if (StringUtils2.isEmpty(objectName)) return;
                        // Only plain text messages are handled; their text must be a JSON object,
                        // and non-JSON text or a JSON array throws and ends in the catch below
                        // with just a log line.
                        if ("RC:TxtMsg".equals(objectName)) {
                            String text = ((TextMessage) messageContent).getContent();
                            if (StringUtils2.isEmpty(text)) return;
                            JSONObject jsonObject = (JSONObject) JSON.parse(text);

                            // Text with optionType is a room control message; text without it is
                            // checked for dataType as a chat message.
                            if (jsonObject.containsKey("optionType")) {
                                String optionType = jsonObject.getString("optionType");

                                if ("ZH_STOP_LIVE".equals(optionType)) {  // 结束消息
                                    RLog.e("LiveVerticalChatRoom", "直播结束消息");
                                    // A stop posts the shared finish event plus a second event,
                                    // just as the offline case below posts finish plus its own
                                    // event, so finish observers fire in both cases.
                                    LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).postValue(true);
                                    LiveDataBus.getInstance().getLiveData("video_end_pybk", Boolean.class).postValue(true);
                                } else if ("ZH_CHANGE_PAD".equals(optionType)) { // 直播垫片


                                    // The shim payload is nested: the whole text is parsed first
                                    // and its data field is parsed again into the shim bean.
                                    LiveDataBean liveDataBean = GsonUtils.fromJson(text, LiveDataBean.class);
                                    LiveBroadcastGasketBean gasketBean = GsonUtils.fromJson(liveDataBean.getData(), LiveBroadcastGasketBean.class);

                                    if (gasketBean != null) {
                                        LiveDataBus.getInstance().getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class).postValue(gasketBean);
                                    }


                                } else if ("ZH_OFFLINE_LIVE".equals(optionType)) { // 直播下线
                                    LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).postValue(true);
                                    LiveDataBus.getInstance().getLiveData("offline_live_finish_event", Boolean.class).postValue(true);
                                } else if ("ZH_BARRAGE_SWITCH_MSG".equals(optionType)) { // 聊天开关
                                    ReceiveImageTextSentMessagesBean bean = GsonUtils.fromJson(text, ReceiveImageTextSentMessagesBean.class);


                                    // Only the string "1" opens comments; any other value, null
                                    // included, closes them, and the result is stored on liveBean
                                    // as 1 or 0 before being broadcast.
                                    boolean isOpenComment = "1".equals(bean.getData());
                                    liveBean.setOpenComment(isOpenComment ? 1 : 0);
                                    LiveDataBus.getInstance().getLiveData("zh_barrage_switch_event", Boolean.class).postValue(isOpenComment);
                                } else if ("ZH_BARRAGE_BAN_MESSAGE".equals(optionType)) {
                                    liveBean.barrageEnable = true;
                                    // A ban posts false on the same switch event the comment
                                    // toggle uses, and an unban posts true, so observers handle
                                    // them like closing and opening comments.
                                    LiveDataBus.getInstance().getLiveData("zh_barrage_switch_event", Boolean.class).postValue(false);

                                } else if ("ZH_BARRAGE_UNBAN_MESSAGE".equals(optionType)) {
                                    liveBean.barrageEnable = false;
                                    LiveDataBus.getInstance().getLiveData("zh_barrage_switch_event", Boolean.class).postValue(true);

                                } else if ("ZH_ROOM_NUMBER_MSG".equals(optionType)) { // 房间数据
                                    RoomDataBean roomDataBean = GsonUtils.fromJson(text, RoomDataBean.class);
                                    try {
                                        // The like count only moves forward: with "120" stored, an
                                        // incoming "118" is ignored and "125" replaces the stored
                                        // bean and is posted. A null or non-numeric count on
                                        // either side throws NumberFormatException, caught below,
                                        // so nothing changes.
                                        long roomNumber = Long.parseLong(roomDataBean.getLikeNum());

                                        String oldNumber = liveBean.getRoomDataBean().getLikeNum();
                                        long oldLong = Long.parseLong(oldNumber);

                                        if (oldLong < roomNumber) {
                                            // The stored bean is a new RoomDataBean built from the
                                            // incoming one, while observers receive the parsed
                                            // instance itself.
                                            liveBean.setRoomDataBean(new RoomDataBean(roomDataBean));
                                            LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).postValue(roomDataBean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if ("ZH_PERSON_COME_MSG".equals(optionType)) { // 新人进入

                                    ReceiveImageTextSentMessagesBean comeBean = GsonUtils.fromJson(text, ReceiveImageTextSentMessagesBean.class);

                                    // A join without a sender name ends handling; otherwise
                                    // observers get the name followed by ": 来了".
                                    if (comeBean.getSenderUserName() == null) return;
                                    String nicName = comeBean.getSenderUserName() + ": 来了";

                                    LiveDataBus.getInstance().getLiveData("zh_person_come_event", String.class).postValue(nicName);
                                } else if ("ZH_VOTE_MESSAGE".equals(optionType)) { // 投票消息
                                    // The vote payload sits in the separate body field, so it is
                                    // parsed again from that string rather than from the whole
                                    // text.
                                    String body = jsonObject.getString("body");
                                    LiveInteractiveVotingBean votingBean = GsonUtils.fromJson(body, LiveInteractiveVotingBean.class);
                                    LiveDataBus.getInstance().getLiveData("live_audience_vote").postValue(votingBean);
                                }

                            } else {
                                if (jsonObject.containsKey("dataType")) {
                                    String dataType = jsonObject.getString("dataType");
                                    if (dataType.equals("ZH_TEXT_MSG")) {
                                        //这是弹幕消息
                                        LiveVerticalLiveHistoryBean.BarrageResponsesBean liveMessageBean = GsonUtils.fromJson(text, LiveVerticalLiveHistoryBean.BarrageResponsesBean.class);

                                        if (liveMessageBean == null) return;

                                        String deviceIdForSending = liveMessageBean.getDeviceId();

                                        // 本机发送的消息已预先展示时不再处理
                                        if (!TextUtils.isEmpty(deviceIdForSending) && ScreenUtils2.getDeviceId().equals(deviceIdForSending) && liveBean.getPreCommentFlag() == 1) {
                                            return;
                                        }

                                        LiveRoomNewsItem item = new LiveRoomNewsItem(liveMessageBean);

                                        if (callback != null) {
                                            StyledMessage msg = new StyledMessage();

                                            String role = item.getRole();
                                            msg.setUserId(item.getSender().getUserId()); // uid
                                            msg.setType(ChatMessage.Companion.getChatType()); // 发送消息类型 业务自定义的消息类型
                                            msg.setContent(item.getTrimmedText());  // 弹幕内容
                                            msg.setName(item.getSender().getUserName());  // 弹幕用户名
                                            msg.setRole(role); // 弹幕角色

                                            // Host messages always go to the barrage queue with
                                            // the avatar as tag, guest messages only when the
                                            // activity is not landscape; every other role, and a
                                            // guest in landscape, is pushed as chat instead.
                                            if ("host".equals(role) || ("guest".equals(role) && !activity.landscape)) { //弹幕
                                                msg.setTag(item.getSender().getAvatarUrl());
                                                callback.enqueueBarrage(msg);
                                            } else  //聊天
                                                callback.pushMessage(msg);

                                            // Whichever branch ran, each message is also added to
                                            // the general message queue.
                                            callback.enqueueMessage(msg);
                                        }
                                    }
                                }

                                // Logged for every message without optionType, including those
                                // whose dataType is missing or is not ZH_TEXT_MSG.
                                RLog.e("LiveVerticalChatRoom", "正常消息" + message);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e("LiveVerticalChatRoom", "直播发送消息接受有问题" + e.getMessage());
                    }
                }
            });
        }
    };


    /**
     * 释放
     */

    public void release() {

        // Observers are removed by owner while activity is still set; it is nulled only further
        // down.
        ImCacheManager.getInstance().getChatRoomActions().removeObservers(activity);
        // This runs before receiveListener is nulled, because removal needs the registered
        // instance.
        removeMessageListener();

        LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).removeObservers(activity);


        if (memberListener != null) {
            memberListener = null;
            // Clears the chat room member listener for the whole client, not only for this
            // manager.
            RongChatRoomClient.setChatRoomMemberListener(null);
        }
        if (receiveListener != null) {
            receiveListener = null;
        }
        // Leaving the room uses roomId, which release leaves untouched, so it works after the
        // listeners are gone.
        quitRoom();

        if (activity != null) {
            activity = null;
        }
        if (callback != null) {
            // The callback gets its own release, but the field keeps its reference.
            callback.release();
        }


    }

    /**
     * 退出房间
     */
    public void quitRoom() {
        // The quit result is only logged; a failure is not retried.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RLog.e("LiveVerticalChatRoom", "成功退出聊天室");

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                RLog.e("LiveVerticalChatRoom", "失败退出聊天室" + e.getMessage());
            }
        });
    }

    public void close() {
        // Same as release, for callers that use close.
        release();
    }

}
