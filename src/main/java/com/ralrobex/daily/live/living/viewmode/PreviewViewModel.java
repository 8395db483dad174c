/*
 * Holds a preview data listener and one fetcher that it shares between a subscribe-status check
 * and a reminder request for a live. Whichever call comes first creates the fetcher from the
 * listener held then, so observeDetailListener must be called before either request.
 */
package com.ralrobex.daily.live.living.viewmode;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.PreviewDataFetcher;
import com.ralrobex.common.interfaces.PreviewDataListener;

public class PreviewViewModel extends UIViewModel {

  private PreviewDataFetcher mDataFetcher;
  private PreviewDataListener mDataListener;

  public void observeDetailListener(LifecycleOwner owner , PreviewDataListener listener){
    if(mDataListener == null){
      mDataListener = observe(owner, listener, PreviewDataListener.class);
    }else{
      // On re-registration, the listener stored the first time is passed as the third argument,
      // not the new one.
      observeRepeat(owner,listener,mDataListener);
    }
  }
  public void checkLiveSubscribeStatus(final String forumId,final String liveId){
    if(mDataFetcher == null){
      mDataFetcher = new PreviewDataFetcher(mDataListener);
    }
    mDataFetcher.checkLiveSubscribeStatus(forumId,liveId);
  }

  public void predictLive(final String liveId, boolean isReminder, final String type){
    if(mDataFetcher == null){
      mDataFetcher = new PreviewDataFetcher(mDataListener);
    }
    mDataFetcher.predictLive(liveId,isReminder,type);
  }
}
