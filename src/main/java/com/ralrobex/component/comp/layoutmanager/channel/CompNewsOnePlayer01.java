/*
 * Renders a one-tap play bar for a channel list. It has a message text built from the bound topic
 * and a play/pause button, both sized relative to the screen width. Tapping the button toggles the
 * player when its loaded album already has this list's first item id. Otherwise the tap converts
 * the whole audio list into a new album and loads it at index 0. The button icon is refreshed on
 * bind, on resume and by a player-state observer registered on each bind, and each refresh uses
 * hasVoice to decide whether the current track belongs to this list. bindItem sets audioDataList,
 * topicInfoBean and data, and the click listener and tracking read them later.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.ralrobex.basemusic.domain.PlayerStateEvent;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.perloader.ObjectUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.OneKeyPlayBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道播放条 01
 */
public class CompNewsOnePlayer01 extends ItemLayoutManager<OneKeyPlayBean> {

    private LinearLayout llMsg;

    private LinearLayout llPlay;

    private TextView tvMsg;

    private ImageView ivPlay;

    /**
     * Audio items taken from the section's comp bean on each bind; when null or empty, a tap does
     * nothing and the icon stays on the player drawable.
     */
    private List<ContentBean> audioDataList;

    /**
     * Topic of the latest bind; tracking reads its local page name, page id and topic id.
     */
    private TopicInfoBean topicInfoBean;

    /**
     * Bound item, stored only when it has topic info; each built track takes its local page id and
     * name from it.
     */
    OneKeyPlayBean data;

    private final BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // With no audio there is nothing to play or compare, so the tap is ignored.
            if (audioDataList == null || audioDataList.size() <= 0) {
                return;
            }
            MusicAlbum musicAlbum = PlayerManager.getInstance().getAlbum_2();
            String albumId = null;
            if (musicAlbum != null) {
                albumId = musicAlbum.getAlbumId();
            }
            ContentBean contentBean = CollectionUtils.getItem(audioDataList, 0);
            String objectId = null;
            if (contentBean != null) {
                objectId = contentBean.getObjectId();
            }
            // The list counts as already loaded when the player's album id equals the first item's
            // object id, which is the id this listener gives every album it builds; e.g. album
            // "A1" with first item "A1" toggles playback, while "A1" against "B2" rebuilds the
            // album.
            boolean isSame = ObjectUtil.equals(albumId, objectId);

            // Requiring a non-empty album id keeps two null or empty ids from being taken as a
            // match.
            if (musicAlbum != null && !TextUtils.isEmpty(musicAlbum.getAlbumId()) && isSame) {
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pauseAudio();
                    commentClickBuriedPoints();
                } else {
                    PlayerManager.getInstance().playAudio();
                    commentClickBuriedPoints();
                    // Resuming also forces the floating player window onto the top activity when a
                    // window exists.
                    if (FloatWindow.get() != null) {
                        FloatWindow.get().forceShow(ActivityStack.getTopActivity());
                    }
                }
            } else {
                // Each content item becomes one VoicePlayerBean in the play queue and one
                // single-item CompBean in the GroupBean, so both lists keep the same order and
                // index.
                GroupBean groupBean = new GroupBean();
                List<CompBean> compBeanList = new ArrayList<>();
                List<VoicePlayerBean> voicePlayerBeans = new ArrayList<>();
                for (ContentBean musicBean : audioDataList) {
                    VoicePlayerBean musicItemBean = new VoicePlayerBean();
                    musicItemBean.contentBean = musicBean;
                    musicItemBean.setContentType(musicBean.getObjectType());
                    // Copies the item's scene, sub-scene, trace, item and experiment ids onto the
                    // track.
                    TraceBean traceBean = new TraceBean();
                    traceBean.sceneId = musicBean.getSceneId();
                    traceBean.subSceneId = musicBean.getSubSceneId();
                    traceBean.traceId = musicBean.getTraceId();
                    traceBean.itemId = musicBean.getItemId();
                    traceBean.expIds = musicBean.getExpIds();

                    musicItemBean.setTraceBean(traceBean);

                    //添加埋点pageid
                    if (data != null && data.getTopicInfoBean() != null) {
                        musicItemBean.pageId = data.getTopicInfoBean().getLocalPageId();
                        musicItemBean.pageName = data.getTopicInfoBean().getLocalPageName();
                    }
                    // Type 6 is also the value passed to the MusicAlbum constructor below.
                    musicItemBean.setType(6);
                    musicItemBean.objectType = musicBean.getObjectType();
                    musicItemBean.setCoverImg(musicBean.getCoverUrl());
                    musicItemBean.setObjectId(musicBean.getObjectId());
                    musicItemBean.setTitle(musicBean.getNewsTitle());
                    musicItemBean.setUrl(musicBean.getAudioUrl());
                    musicItemBean.setDuration(musicBean.getDuration());
                    voicePlayerBeans.add(musicItemBean);

                    CompBean compBean = new CompBean();
                    List<ContentBean> contentBeans = new ArrayList<>();
                    AudioBean audioBean = new AudioBean();
                    audioBean.setVoiceUrl(musicBean.getAudioUrl());
                    // The duration must be a decimal integer string, since Integer.parseInt throws
                    // NumberFormatException otherwise and the rest of the tap is skipped; the
                    // AudioBean is set on the list item itself, so audioDataList entries are
                    // modified in place.
                    audioBean.setDuration(Integer.parseInt(musicBean.getDuration()));
                    audioBean.setVoiceDuration(Integer.parseInt(musicBean.getDuration()));
                    musicBean.setVoiceInfo(audioBean);
                    // Relation ids go onto both the track and the content item only when relation
                    // info exists, and its relType must also parse as an integer.
                    if (musicBean.getReLInfo() != null) {
                        musicItemBean.setContentRelId(musicBean.getReLInfo().getRelObjectId());
                        musicItemBean.setRelId(musicBean.getReLInfo().getRelId());
                        musicItemBean.setRelType(Integer.parseInt(musicBean.getReLInfo().getRelType()));
                        musicBean.setRelType(Integer.parseInt(musicBean.getReLInfo().getRelType()));
                        musicBean.setRelId(musicBean.getReLInfo().getRelId());
                        musicBean.setContentRelId(musicBean.getReLInfo().getRelObjectId());
                    }
                    contentBeans.add(musicBean);
                    compBean.setOperDataList(contentBeans);
                    compBeanList.add(compBean);
                }
                groupBean.setComps(compBeanList);
                MusicAlbum musicAlbum1 = new MusicAlbum(groupBean, voicePlayerBeans, 6);
                // Tagging the album with the first item's id makes the next tap take the toggle
                // branch above.
                musicAlbum1.setAlbumId(audioDataList.get(0).getObjectId());
                PlayerManager.getInstance().singleListChange();
                // Loads the new album positioned at its first track, index 0.
                PlayerManager.getInstance().loadAlbum(musicAlbum1, 0);
                // Tracking runs after loading, so its content fields come from whatever the player
                // reports as current at that moment.
                commentClickBuriedPoints();
                if (FloatWindow.get() != null) {
                    FloatWindow.get().forceShow(ActivityStack.getTopActivity());
                }
            }
        }
    };


    @Override
    public int getItemViewType() {
        return R.layout.comp_news_one_player_01;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        tvMsg = itemView.findViewById(R.id.tvMsg);
        ivPlay = itemView.findViewById(R.id.ivPlay);
        llPlay = itemView.findViewById(R.id.llPlay);
        llPlay.setOnClickListener(this.baseClickListener);
        llMsg = itemView.findViewById(R.id.llMsg);
        //根据宽度计算好配置的所有的高度和位置
        float screenWidth = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp24);
        ViewGroup.LayoutParams layoutParams = llMsg.getLayoutParams();
        // These casts require llMsg and llPlay to sit in a FrameLayout and ivPlay in a
        // LinearLayout; any other parent type throws ClassCastException.
        FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) layoutParams;
        // Example: a 1080px screen with a 72px dimension gives 1008, so height is 1008*40/354 =
        // 113, message width 1008*284/354 = 808 and play width 1008*72/354 = 205.
        int dp40 = (int) (screenWidth * 40.0f / 354.0f);
        viewGroupParams.height = dp40;
        viewGroupParams.width = (int) (screenWidth * 284.0f / 354.0f);
        ViewGroup.LayoutParams layoutParams1 = llPlay.getLayoutParams();
        FrameLayout.LayoutParams viewGroupParams1 = (FrameLayout.LayoutParams) layoutParams1;
        viewGroupParams1.height = dp40;
        viewGroupParams1.width = (int) (screenWidth * 72.0f / 354.0f);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ivPlay.getLayoutParams();
        // Integer division makes the margin 23/70 of the play width; with width 205 it is 4715/70
        // = 67.
        linearLayoutParams.rightMargin = 23 * viewGroupParams1.width / 70;
    }

    @Override
    public int bindItem(View itemView, int position, OneKeyPlayBean data) {
        // A null topic collapses the item to zero height, and data, audioDataList and the icon
        // keep whatever an earlier bind set.
        topicInfoBean = data.getTopicInfoBean();
        if (topicInfoBean == null) {
            //不显示
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        this.data = data;
        // Any pattern other than 1, 2 or 3 keeps the default string, which is the same as pattern
        // 1's.
        int topicPattern = topicInfoBean.getTopicPattern();
        String playTitle = ResUtils.getString5(R.string.comp_subject_news_msg);
        String time = ResUtils.getString5(R.string.comp_subject_news_zaoshanghao);
        //1 早上 2 中午 3 晚上
        if (topicPattern == 1) {
            time = ResUtils.getString5(R.string.comp_subject_news_zaoshanghao);
        } else if (topicPattern == 2) {
            time = ResUtils.getString5(R.string.comp_subject_news_zhongwuhao);
        } else if (topicPattern == 3) {
            time = ResUtils.getString5(R.string.comp_subject_news_wanshanghao);
        }
        // Each "##" in the title template is replaced by the chosen string.
        tvMsg.setText(playTitle.replace("##", time));
        // section here is the inherited field, not the bound data, and its comp bean must be
        // non-null.
        audioDataList = section.getCompBean().getAudioDataList();
        setPlayState();
        // A new observer is added on every bind with the top activity as owner; the cast throws
        // ClassCastException if that activity is not an AppCompatActivity.
        PlayerManager.getInstance().getDispatcher().observe((AppCompatActivity) ActivityStack.getTopActivity(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handlePlayerState((PlayerStateEvent) o);
            }

            public void handlePlayerState(PlayerStateEvent event) {
                // Only event type 3 changes the icon, and the pause drawable appears only while
                // this list's track is current and the event is not paused.
                if (event.eventType == 3) {
                    if (hasVoice()) {
                        // While paused, the "player" drawable is shown, as in setPlayState().
                        if (event.paused) {
                            ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_player);
                        } else {
                            ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_pause);
                        }
                    } else {
                        ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_player);
                    }
                }
            }
        });
        return position;
    }

    /**
     * The pause drawable is shown only when the list is non-empty, the current track belongs to it
     * and the player is playing; every other case shows the player drawable.
     */
    private void setPlayState() {
        if (audioDataList != null && audioDataList.size() > 0) {
            if (hasVoice()) {
                if (PlayerManager.getInstance().isPlaying()) {
                    ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_pause);
                } else {
                    ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_player);
                }
            } else {
                ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_player);
            }
        } else {
            ivPlay.setImageResource(R.drawable.icon_comp_onekey_red_player);
        }
    }

    /**
     * 是不是正在播放
     */
    private boolean hasVoice() {
        // Reports whether the player's current track matches any item of this list, whatever the
        // play state; it is false when there is no track, the track's URL is null or no list is
        // bound.
        VoicePlayerBean music = PlayerManager.getInstance().getCurrentPlayingMusic_2();
        if (music == null || music.getUrl() == null || audioDataList == null) {
            return false;
        }
        for (int i = 0; i < audioDataList.size(); i++) {
            // Items without relation info never match; for the others, isSameObject gets the
            // object id, the parsed relation type, the relation object id and the audio URL, and
            // relType must parse as an integer.
            if (audioDataList.get(i).getReLInfo() != null
                    && PlayerManager.getInstance().getCurrentPlayingMusic_2().isSameObject(audioDataList.get(i).getObjectId(),
                    Integer.parseInt(audioDataList.get(i).getReLInfo().getRelType())
                    , audioDataList.get(i).getReLInfo().getRelObjectId(), audioDataList.get(i).getAudioUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestory() {
        // llPlay is null if prepareItem never ran, hence the check before detaching the listener.
        super.onDestory();
        //销毁
        if (llPlay != null) {
            llPlay.setOnClickListener(null);
        }
    }

    public void commentClickBuriedPoints() {
        // Skips tracking when no section or comp bean is bound.
        if (section == null || section.getCompBean() == null) {
            return;
        }

        TrackContentBean trackContentBean = new TrackContentBean();
        if (topicInfoBean != null) {
            trackContentBean.setPage_name(topicInfoBean.getLocalPageName());
            trackContentBean.setPage_id(topicInfoBean.getLocalPageId());
            trackContentBean.setSummary_id(topicInfoBean.getTopicId());
        }
        // The summary type and region name are fixed; the content fields come from the player's
        // current track, not from audioDataList, and stay unset when nothing is current.
        trackContentBean.setSummary_type("morningAndEveningNewsTopic");
        trackContentBean.setRegion_name("4");
        VoicePlayerBean musicBean = PlayerManager.getInstance().getCurrentPlayingMusic_2();
        if (musicBean != null) {
            trackContentBean.setContent_name(musicBean.getTitle());
            trackContentBean.setContent_type(musicBean.getContentType());
            trackContentBean.setContent_id(musicBean.getObjectId());
        }
        CommonTrack.getInstance().commonBtnClickTrack(trackContentBean, "summaryDetailPageTodayNewsBroadcastPlayButton");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the player state, which may differ from what the last bind or event showed.
        setPlayState();
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
