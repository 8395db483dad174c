/*
 * Starts a separate background thread for each requested kind of user data to sync, each running
 * HttpRequestUtils calls. cleanUserSynData deletes the cached files of five managers on one
 * thread. No thread is joined, so both methods return before any work finishes, and the sync
 * threads run in no fixed order.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.comment.MyCommentManager;
import com.gartefen.pdframework.util.CommonUtils;

/**
 * 对用户数据进行管理
 */

public class UserDataManager {

	/**
	 * 从网络同步收藏夹、评论记录、订阅，并与本地同步。
	 * @param isSynCollect
	 * @param isSynMyComment
	 */
	public static void SynCollectAndCommentAndSubscribe(boolean isSynCollect,boolean isSynMyComment,boolean isSynSubScription,boolean isSynLove,boolean isSynAsk){
		
		// Collection, comment, subscription and love syncs each start only if the network is
		// connected when checked; the ask sync further down starts without that check.
		if(isSynCollect&&CommonUtils.isNetworkConnected(App.getInstance())){
			new Thread(){
				@Override
				public void run() {
					new HttpRequestUtils().synCollections(null);
				}
			}.start();
		}
		if(isSynMyComment&&CommonUtils.isNetworkConnected(App.getInstance())){
			new Thread(){
				@Override
				public void run() {
					HttpRequestUtils requestUtils = new HttpRequestUtils();
					requestUtils.getMyCommentData(1);
				}
			}.start();
		}
		if(isSynSubScription&&CommonUtils.isNetworkConnected(App.getInstance())){
			new Thread(){
				@Override
				public void run() {
					new HttpRequestUtils().synSubscription(null,"");
				}
			}.start();
		}
		
		if(isSynLove&&CommonUtils.isNetworkConnected(App.getInstance())){
			new Thread(){
				@Override
				public void run() {
					HttpRequestUtils httpRequestUtils = new HttpRequestUtils();
					// Both love requests run one after the other on the same thread, each through
					// its own HttpRequestUtils.
					httpRequestUtils.getMyLoveQuantity(1);
					new HttpRequestUtils().getMyLoveRecommend();
				}
			}.start();
		}
		if(isSynAsk){
			new Thread(new Runnable() {
				@Override
				public void run() {
					new HttpRequestUtils().synMyAskAttention();
				}
			}).start();
		}

	}
	
	/**
	 * 把用户同步数据的缓存清除
	 */
	public static void cleanUserSynData(){
		// The deletions run in order on one thread, so an uncaught exception from one ends the
		// thread and skips the ones after it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SubscribeManager.getInstance().deleteFile();
				CollectManager.getInstance().deleteFile();
				MyCommentManager.getInstance().deleteFile();
				MyLoveManager.getInstance().deleteFile();
				MyAskManager.getInstance().deleteFile();
			}
		}).start();
	}
}
