/*
 * Holds a broadcast-room comment listener and a lazily built fetcher that loads comments by live
 * id, type, direction and position. Register the observer before the first load, since the fetcher
 * is built once from the mListener value held at that time.
 */
package com.ralrobex.daily.live.living.viewmode;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.live.common.listener.LiveBroadcastRoomCommentView;
import com.ralrobex.daily.live.living.comment.LiveBroadcastRoomFetcher;

public class LiveNewsPullViewModel extends UIViewModel {

  private LiveBroadcastRoomCommentView mListener;
  private LiveBroadcastRoomFetcher liveNewsPullFetcher;

  public void observerLiveRoomPullListener(LifecycleOwner owner, LiveBroadcastRoomCommentView observer ){
    // Only the first registration is kept in mListener; later ones go through observeRepeat.
    if(mListener == null){
      mListener = observe(owner,observer, LiveBroadcastRoomCommentView.class);
    }else{
      observeRepeat(owner, observer, observer);
    }
  }

  public void getCommentListLiveBroadcastRoom( final String liveId,final String type,final String direction,final String position){
   if (liveNewsPullFetcher == null){
     liveNewsPullFetcher = new LiveBroadcastRoomFetcher(mListener);
   }
   liveNewsPullFetcher.loadComments(liveId, type, direction, position);
  }
}
