/*
 * Holds a history-comment listener and a single fetcher that serves two requests: a call to the
 * fetcher's onNoData for a live id, and a comment load by type, direction and position. The
 * observer must be registered first, because whichever request runs first builds the fetcher from
 * mListener.
 */
package com.ralrobex.daily.live.living.viewmode;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.live.common.listener.LiveVerticalHistoryCommentView;
import com.ralrobex.daily.live.living.comment.LiveVerticalHistoryFetcher;

public class LiveRoomPullViewModel extends UIViewModel {

  private LiveVerticalHistoryCommentView mListener;
  private LiveVerticalHistoryFetcher liveRoomPullFetcher;

  public void observerLiveRoomPullListener(LifecycleOwner owner, LiveVerticalHistoryCommentView observer ){
    // Only the first registration is kept in mListener; later ones go through observeRepeat.
    if(mListener == null){
      mListener = observe(owner,observer, LiveVerticalHistoryCommentView.class);
    }else{
      observeRepeat(owner, observer, observer);
    }
  }

  public void getRecommendedLiveListInfo( final String liveId){
    // Both request methods build and share this one fetcher, so their results reach the same
    // listener.
    if (liveRoomPullFetcher == null){
      liveRoomPullFetcher = new LiveVerticalHistoryFetcher(mListener);
    }
    liveRoomPullFetcher.onNoData(liveId);
  }

  public void getCommentListLiveVerticalLiveHistory( final String liveId,final String type,final String direction,final String position){
   if (liveRoomPullFetcher == null){
     liveRoomPullFetcher = new LiveVerticalHistoryFetcher(mListener);
   }
   liveRoomPullFetcher.loadComments(liveId, type, direction, position);
  }

}
