/*
 * Holds a comment listener and a lazily built fetcher that loads a live room's comments, passing
 * each request's parameters straight through. The listener must be registered before the first
 * load, because the fetcher is created once with whatever mListener holds at that moment.
 */
package com.ralrobex.daily.live.living.viewmode;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.daily.live.common.listener.TalkToEveryOneCommentView;
import com.ralrobex.daily.live.living.comment.TalkToEveryoneFetcher;

public class LiveHotPullllViewModel extends UIViewModel {

  private TalkToEveryOneCommentView mListener;
  private TalkToEveryoneFetcher liveHotPullFetcher;

  public void observerLiveRoomPullListener(LifecycleOwner owner, TalkToEveryOneCommentView observer ){
    // Only the first registration stores the returned listener; later ones go through
    // observeRepeat and leave mListener unchanged.
    if(mListener == null){
      mListener = observe(owner,observer, TalkToEveryOneCommentView.class);
    }else{
      observeRepeat(owner, observer, observer);
    }
  }

  public void getCommentListTalkToEveryOne( final String liveId,final String refCommentId,final String type,final String orderType){
    if (liveHotPullFetcher == null){
      liveHotPullFetcher = new TalkToEveryoneFetcher(mListener);
    }
    liveHotPullFetcher.loadComments(liveId, refCommentId, type, orderType);
  }
}
