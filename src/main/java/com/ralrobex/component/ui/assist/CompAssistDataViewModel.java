/*
 * Lets a view layer request assist data through one lazily created CompAssistFetcher that every
 * send and get method shares. Each call sets the fetcher's listener before fetching, so only the
 * listener from the latest call of that kind receives later results. That includes replies to
 * earlier requests that are still pending. observeLiveStatusListener registers a
 * ContentPageListener with the base view model's observe mechanism.
 */
package com.ralrobex.component.ui.assist;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

public class CompAssistDataViewModel extends BaseViewModel {
    private ContentPageListener iContentPageListener;

    public void observeLiveStatusListener(@NonNull LifecycleOwner owner, @Nullable ContentPageListener target) {
        // The first call stores whatever observe returns for the ContentPageListener type; later
        // calls pass that stored value to observeRepeat instead of observing again.
        if (this.iContentPageListener == null){
            this.iContentPageListener = observe(owner, target, ContentPageListener.class);
        }else{
            observeRepeat(owner, target, iContentPageListener);
        }
    }

    private CompAssistFetcher compAssistFetcher;

    public void sendOneKeyReadNewsData(String newsId, String channelId,int pageIndex, int pageSize,ContentPageListener listener){
        // The constructor used depends on which listener type triggers the creation; the other
        // listener field stays unset until its setter is called.
        if (compAssistFetcher==null){
            compAssistFetcher = new CompAssistFetcher(listener);
        }else{
            compAssistFetcher.setListener(listener);
        }
        compAssistFetcher.fetchOneKeyReadNews(newsId, channelId, pageIndex, pageSize);
    }

    public void getLiveStatus(String liveIds, LiveStatusListener liveStatusListener) {
        // A null or empty id string is rejected here with "liveIds empty", so the fetcher's own
        // empty check is never reached from this path.
        if (TextUtils.isEmpty(liveIds)) {
            if (liveStatusListener != null) {
                liveStatusListener.onError("liveIds empty");
            }
            return;
        }
        // When this call creates the fetcher, it passes the live-status listener to the
        // constructor; when the fetcher already exists, it only swaps that listener, leaving the
        // page listener untouched.
        if (compAssistFetcher==null){
            compAssistFetcher = new CompAssistFetcher(liveStatusListener);
        }else{
            compAssistFetcher.setLiveStatusListener(liveStatusListener);
        }
        compAssistFetcher.fetchLiveStatus(liveIds);
    }

    public void sendLiveChannelReviewList(int pageIndex, int pageSize, ContentPageListener listener){
        if (compAssistFetcher==null){
            compAssistFetcher = new CompAssistFetcher(listener);
        }else{
            compAssistFetcher.setListener(listener);
        }
        compAssistFetcher.fetchLiveChannelReviewList(pageIndex, pageSize);
    }

    public void sendLiveChannelBrowseList(int pageIndex, int pageSize, ContentPageListener listener){
        if (compAssistFetcher==null){
            compAssistFetcher = new CompAssistFetcher(listener);
        }else{
            compAssistFetcher.setListener(listener);
        }
        compAssistFetcher.fetchLiveChannelBrowseList(pageIndex, pageSize);
    }
}
