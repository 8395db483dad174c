/*
 * Lets a lifecycle owner register a MessageBoardListener, then triggers the three message-board
 * requests through one lazily created MessageBoardFetcher. observeDataListener must run first;
 * otherwise the fetcher receives a null listener and drops results.
 */
package com.ralrobex.component.ui.messageborad;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class MessageBoardViewModel extends UIViewModel {


    private MessageBoardFetcher messageBoardFetcher;

    private MessageBoardListener messageBoardListener;

    /**
     * The first registration keeps the object returned by observe as the listener handed to the
     * fetcher. Later registrations attach to that same object through observeRepeat instead of
     * replacing it.
     */
    public void observeDataListener(LifecycleOwner owner, MessageBoardListener listener) {
        if (messageBoardListener == null) {
            messageBoardListener = observe(owner, listener, MessageBoardListener.class);
        } else {
            observeRepeat(owner, listener, messageBoardListener);
        }
    }


    public void getDomainList(int type) {
        if (null == messageBoardFetcher) {
            messageBoardFetcher = new MessageBoardFetcher();
        }
        // Set again on every call, because the fetcher may have been created before
        // observeDataListener stored a listener.
        messageBoardFetcher.setListener(messageBoardListener);
        messageBoardFetcher.fetchMoreScreenData(type);
    }


    public void getAreaForums(String provinceCode, String cityCode, String districtCode) {
        if (null == messageBoardFetcher) {
            messageBoardFetcher = new MessageBoardFetcher();
        }
        messageBoardFetcher.setListener(messageBoardListener);
        messageBoardFetcher.fetchAreaForums(provinceCode, cityCode, districtCode);
    }


    public void getTopBwForums() {
        if (messageBoardFetcher == null) {
            messageBoardFetcher = new MessageBoardFetcher();
        }
        messageBoardFetcher.setListener(messageBoardListener);
        messageBoardFetcher.fetchTopBwForums();
    }


}
