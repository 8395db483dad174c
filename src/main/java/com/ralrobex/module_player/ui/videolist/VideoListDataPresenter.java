/*
 * Loads the data for a vertically paged short-video list and asks for more pages as the user
 * scrolls. start() must run first, because it builds the DetailDataRequester that every load
 * method later uses. Each request edits the shared intent bean in place: it sets a nextFlag
 * direction value and, for some types, anchor fields taken from the first or last list item. The
 * bean then goes to the view model through setRequestBean before a request is made.
 * onUpPageHasData and onDownPageHasData record whether more pages exist, and onPageShow uses those
 * flags, the preload-in-progress flags and the visible position to decide when to preload.
 */
package com.ralrobex.module_player.ui.videolist;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.model.callback.DetailDataRequester;
import com.ralrobex.module_player.model.callback.VideoDataListener;
import com.ralrobex.module_player.model.vm.VideoCommonViewModel;
import com.ralrobex.module_player.model.vm.VideoCompViewModel;
import com.ralrobex.module_player.model.vm.VideoMineViewModel;
import com.ralrobex.module_player.model.vm.VideoSolicitViewModel;
import com.ralrobex.module_player.model.vm.VideoVoteViewModel;
import com.ralrobex.module_player.model.vm.VideoWorkViewModel;
import com.ralrobex.module_player.model.vm.album.VideoAlbumViewModel;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.module_player.ui.tile.RefreshAnimTile;
import com.ralrobex.module_player.ui.tile.host.PlayerTileHost;
import com.ralrobex.module_player.ui.base.PlayerUiBase;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.LinkedList;

/**
 * @description: 视频列表页数据加载业务Presenter
 */
public class VideoListDataPresenter extends PlayerUiBase {

    private final ShortVideoFragment fragment;

    private final VodDetailIntentBean intentBean;

    /**
     * Registered with the view model together with the fragment in initViewModel, so request
     * results are delivered here.
     */
    private final VideoDataListener dataListener;

    /**
     * Stays null if start() was never called or the intent bean was null, and every load method
     * dereferences it.
     */
    private DetailDataRequester viewModel;

    /**
     * Held by reference, not copied; this class only reads it to pick anchor items, so anchors
     * follow whatever the owner has put into the list.
     */
    public LinkedList<NewsDetailBean> newsList;

    /**
     * Set only by preloadUpPage for type 4 and never cleared in this class; while true, onPageShow
     * starts no preload.
     */
    public boolean upPagePreloading;

    /**
     * Set only for types 10 and 4 in preloadDownPage and never cleared here; other types preload
     * down without raising it, so onPageShow can fire again for them.
     */
    public boolean downPagePreloading;

    public boolean hasUpPageData;

    /**
     * Starts true so downward preloading can happen before any server reply, while hasUpPageData
     * starts false and upward preloading waits for a reply.
     */
    public boolean hasDownPageData = true;

    private PlayerTileHost tileController;

    public VideoListDataPresenter(ShortVideoFragment fragment,
                                  VodDetailIntentBean intentBean,
                                  LinkedList<NewsDetailBean> newsList,
                                  PlayerTileHost tileController,
                                  VideoDataListener dataListener) {
        this.fragment = fragment;
        this.intentBean = intentBean;
        this.newsList = newsList;
        this.tileController = tileController;
        this.dataListener = dataListener;
    }

    public void start() {
        // Creates the type-specific requester, wires the listener and fires the first detail
        // request.
        initViewModel();
    }

    private void initViewModel() {
        if (intentBean == null) {
            return;
        }
        // The type decides which requester subclass serves the list; any value without a case
        // falls to VideoCommonViewModel.
        int type = intentBean.getType();

        Logger.t("VideoListDataClay").d("initViewModel: type = " + type);

        switch (type) {
            default:
                // Every branch resets nextFlag to -1, so the first request never carries a paging
                // direction that an earlier use of the bean left behind.
                viewModel = new VideoCommonViewModel(intentBean);
                //重置nextFlag
                intentBean.setNextFlag(-1);
                break;
            case 5:
                // Only the page id is passed here, not the whole bean, unlike the other branches.
                viewModel = new VideoCompViewModel(intentBean.getPageId());
                //重置nextFlag
                intentBean.setNextFlag(-1);
                break;
            case 4:
                viewModel = new VideoAlbumViewModel(intentBean);
                //重置nextFlag
                intentBean.setNextFlag(-1);
                break;
            case 6:
                viewModel = new VideoWorkViewModel(intentBean);
                //重置nextFlag
                intentBean.setNextFlag(-1);
                // Types 6, 8, 15 and 16 also push the bean through setRequestBean right away; the
                // default, 5 and 4 branches rely on the constructor alone.
                viewModel.setRequestBean(intentBean);
                break;
            case 8:
                viewModel = new VideoMineViewModel(intentBean);
                // The "1" marker is set before the first request and is set again on every paging
                // call for type 8, because type 7 writes "2" to the same field.
                intentBean.setFromType("1");
                //重置nextFlag
                intentBean.setNextFlag(-1);
                viewModel.setRequestBean(intentBean);
                break;
            case 15:
                viewModel = new VideoSolicitViewModel(intentBean);
                //重置nextFlag
                intentBean.setNextFlag(-1);
                viewModel.setRequestBean(intentBean);
                break;
            case 16:
                viewModel = new VideoVoteViewModel(intentBean);
                //重置nextFlag
                intentBean.setNextFlag(-1);
                viewModel.setRequestBean(intentBean);
                break;
        }

        // The listener must be registered before requestDetailData so the first result is not
        // missed.
        viewModel.observerDataListener(fragment, dataListener);
        viewModel.requestDetailData();
    }

    /* * 以下是加载更多相关 ******************************************************************************************** */

    public void loadUpPage() {
        // Scrolling up has a different action for each type: type 5 does a full refresh, type 3
        // does nothing, and types 10, 6, 8 and 7 ask for the page before the first item; any other
        // type sends no request.
        int type = intentBean.getType();

        if (5 == type) {
            delayedRefresh();
        } else if (3 == type) {
            //无任何操作
            return;
        } else if (10 == type) {
            // nextFlag 1 marks an upward load; the first item becomes the anchor. If the list is
            // empty, getElement is trusted to return null, and the bean keeps its old anchor.
            intentBean.setNextFlag(1);
            NewsDetailBean firstItem = CollectionUtils.getElement(newsList, 0);
            if (firstItem != null) {
                intentBean.setContentId(firstItem.getNewsId());
                RelInfoBean reLInfo = firstItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(firstItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (6 == type) {
            intentBean.setNextFlag(1);
            NewsDetailBean firstItem = CollectionUtils.getElement(newsList, 0);
            if (firstItem != null) {
                intentBean.setContentId(firstItem.getNewsId());
                RelInfoBean reLInfo = firstItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(firstItem.getNewsType());
                // Type 6 also anchors on the item's creator, both here and in the downward paths.
                PeopleMasterBean rmhInfo = firstItem.getRmhInfo();
                if (rmhInfo != null) {
                    intentBean.setCreatorId(rmhInfo.getRmhId());
                }
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (8 == type) {
            intentBean.setFromType("1");
            intentBean.setNextFlag(1);

            NewsDetailBean firstItem = CollectionUtils.getElement(newsList, 0);
            if (firstItem != null) {
                intentBean.setContentId(firstItem.getNewsId());
                RelInfoBean reLInfo = firstItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(firstItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (7 == type) {
            // Type 7 uses fromType "2", while type 8 uses "1".
            intentBean.setFromType("2");
            intentBean.setNextFlag(1);

            NewsDetailBean firstItem = CollectionUtils.getElement(newsList, 0);
            if (firstItem != null) {
                intentBean.setContentId(firstItem.getNewsId());
                RelInfoBean reLInfo = firstItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(firstItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        }
    }

    public void loadDownPage() {
        // nextFlag 3 marks a full downward load. Types 10, 6 and 8 anchor on the last item, types
        // 5, 3, 9, 4, 1, 11 and 7 send the bean as it is, and any other type sends nothing.
        int type = intentBean.getType();

        if (5 == type) {
            intentBean.setNextFlag(3);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();
        } else if (3 == type) {
            intentBean.setNextFlag(3);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (9 == type) {
            intentBean.setNextFlag(3);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (10 == type) {
            intentBean.setNextFlag(3);
            // Index size-1 points at the last item, for example 4 for a five-item list. When the
            // list is empty the index is -1, and the null check covers that only if getElement
            // returns null.
            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (6 == type) {
            intentBean.setNextFlag(3);
            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
                PeopleMasterBean rmhInfo = lastItem.getRmhInfo();
                if (rmhInfo != null) {
                    intentBean.setCreatorId(rmhInfo.getRmhId());
                }

            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (8 == type) {
            intentBean.setFromType("1");
            intentBean.setNextFlag(3);

            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (4 == type) {
            intentBean.setNextFlag(3);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (1 == type || 11 == type || 7 == type) {
            intentBean.setNextFlag(3);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();
        }
    }

    public void preloadUpPage() {
        // Upward preloading exists only for type 4; it uses nextFlag 0 and raises upPagePreloading
        // so onPageShow does not send it again.
        int type = intentBean.getType();

        if (4 == type) {
            upPagePreloading = true;
            intentBean.setNextFlag(0);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        }
    }

    public void preloadDownPage() {
        // nextFlag 2 marks a downward preload, as distinct from the full load that uses 3. The
        // anchoring rules match loadDownPage, and types 2, 15 and 16 do nothing here.
        int type = intentBean.getType();

        if (10 == type) {
            downPagePreloading = true;
            intentBean.setNextFlag(2);

            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (3 == type) {
            intentBean.setNextFlag(2);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (5 == type) {
            intentBean.setNextFlag(2);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (8 == type) {
            intentBean.setFromType("1");
            intentBean.setNextFlag(2);

            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (9 == type) {
            intentBean.setNextFlag(2);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (6 == type) {
            intentBean.setNextFlag(2);

            NewsDetailBean lastItem = CollectionUtils.getElement(newsList, newsList.size() - 1);
            if (lastItem != null) {
                intentBean.setContentId(lastItem.getNewsId());
                RelInfoBean reLInfo = lastItem.getReLInfo();
                if (reLInfo != null) {
                    intentBean.setRelType(reLInfo.getRelType());
                }

                intentBean.setContentType(lastItem.getNewsType());
                PeopleMasterBean rmhInfo = lastItem.getRmhInfo();
                if (rmhInfo != null) {
                    intentBean.setCreatorId(rmhInfo.getRmhId());
                }

            }

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (4 == type) {
            // Types 4 and 10 raise downPagePreloading; the other branches leave it as it is.
            downPagePreloading = true;
            intentBean.setNextFlag(2);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        } else if (1 == type || 11 == type || 7 == type) {
            intentBean.setNextFlag(2);

            viewModel.setRequestBean(intentBean);
            viewModel.requestMoreDetailData();

        }
    }

    /**
     * 向上刷新
     */
    public void delayedRefresh() {
        // Hides the search icon at once, while the data reload waits one second on the main
        // thread.
        LiveDataBus.getInstance().getLiveData("search_icon_visibility", Boolean.class).postValue(false);
        // The method reference keeps this presenter reachable until the 1000 ms callback runs.
        HandlerHelper.main().postDelayed(this::refreshCurrentData, 1000);
    }

    /**
     * 刷新当前页数据
     */
    private void refreshCurrentData() {
        // This reload uses requestDetailData, not requestMoreDetailData, so it reuses the
        // first-load request path but with nextFlag 1 in place of the -1 set at start.
        intentBean.setNextFlag(1);
        viewModel.setRequestBean(intentBean);
        viewModel.requestDetailData();

        // The animation is optional: nothing plays if there is no tile host or no bottom tile.
        if(tileController != null){
            RefreshAnimTile refreshTile = tileController.bottomTile;
            if (refreshTile != null) {
                refreshTile.playRefreshAnim();
            }
        }
    }

    public void onUpPageHasData(int hasNext) {
        Logger.t("VideoListDataClay").d("onUpPageHasData hasNext = " + hasNext);
        // Only 1 counts as more data; for example, 0, 2 or -1 all set the flag to false and stop
        // upward preloading.
        hasUpPageData = (1 == hasNext);
    }

    public void onDownPageHasData(int hasNext) {
        Logger.t("VideoListDataClay").d("onDownPageHasData hasNext = " + hasNext);
        // Same rule as the upward flag: any value other than 1 switches off downward preloading in
        // onPageShow.
        hasDownPageData = (1 == hasNext);
    }

    public void onPageShow(int position) {

        Logger.t("VideoListDataClay").d("onPageShow position = " + position);

        // A preload that is still in progress blocks both directions, so one preload is never
        // stacked on another.
        if (downPagePreloading) {
            Logger.t("VideoListDataClay").d("if downPageHasPreloading");
            return;
        }

        if (upPagePreloading) {
            Logger.t("VideoListDataClay").d("if upPageHasPreloading");
            return;
        }

        // The size is read here, not kept, so it reflects any items added since the last call.
        int listSize = CollectionUtils.getSize(newsList);

        Logger.t("VideoListDataClay").d("listSize = " + listSize);

        // A one-item list never triggers preloading, even when the flags allow it; an empty list
        // goes past this check.
        if (listSize == 1) {

            Logger.t("VideoListDataClay").d("listSize == 1");
            return;
        }

        if (hasUpPageData) {
            Logger.t("VideoListDataClay").d("if upPageHasData");

            // Fires while the user is within the first five items; for example, position 4
            // triggers it and position 5 does not. It has an effect only for type 4.
            if (position < 5) {
                // 预加载向上翻页
                preloadUpPage();
            }
        }

        if (hasDownPageData) {

            Logger.t("VideoListDataClay").d("if downPageHasData");

            // Counts the items left past the position; for example, with 12 items, position 8
            // gives 4 and triggers a preload, while position 7 gives 5 and does not. In a short
            // list both preloads can fire in the same call.
            if ((listSize - position) < 5) {
                // 预加载向下翻页
                preloadDownPage();
            }
        }
    }
}
