/*
 * Bottom dialog that lists tracks and plays the one tapped. The list comes from the album passed
 * in, or else from PlayerManager's current album. With joinType 1 a tap plays from that album,
 * loading it first unless PlayerManager already holds the same album id, and opens the track's
 * detail page; with any other joinType it plays by position. joinType 0 also shows a repeat-mode
 * toggle whose changes are reported to the optional Back callback.
 */
package com.ralrobex.musicplayer.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.basemusic.PlayingInfoManager;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.BaseBottomDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.page.adapter.MusicListViewAdapter;
import com.ralrobex.toolset.ScreenUtil;

public class PlayListDialog extends BaseBottomDialog {

    private MusicListViewAdapter musicListViewAdapter;
    private RecyclerView dialogList;
    private TextView tvCloseList,tvTitle,tvMusicType;
    private MusicAlbum musicAlbum;
    private String musicId;
    /**
     * Read only in attachData, which runs during construction; setTopause and setMusicId
     * afterwards change just these fields, not the adapter.
     */
    private boolean topause=true;
    private int joinType=0;

    private Back mBack;
    /**
     * joinType 1 taps read musicAlbum, so that mode needs this constructor with a non-null album;
     * musicId stays null here.
     */
    public PlayListDialog(@NonNull Context context,int joinType,MusicAlbum album) {
        super(context);
        this.joinType=joinType;
        musicAlbum=album;
        // attachData dereferences dialogList, tvTitle and tvMusicType, so attachView must have
        // bound them before this call.
        attachData();
    }

    /**
     * Leaves musicAlbum null, so the list shows PlayerManager's current album.
     */
    public PlayListDialog(@NonNull Context context,int joinType,String musicId,Back mBack) {
        super(context);
        this.joinType=joinType;
        this.mBack=mBack;
        this.musicId=musicId;
        attachData();
    }

    @Override
    protected void attachView(@NonNull View root) {
        tvTitle=findViewById(R.id.tv_title);
        tvMusicType=findViewById(R.id.tv_music_type);
        dialogList=findViewById(R.id.dialog_list);
        tvCloseList=findViewById(R.id.tv_close_list);
    }

    @Override
    protected void attachListener() {
        tvCloseList.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void attachData() {
        musicListViewAdapter=new MusicListViewAdapter(R.layout.item_music_play_list,getContext(),joinType);
        musicListViewAdapter.setTopause(topause);
        musicListViewAdapter.setMusicId(musicId);
        dialogList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dialogList.setAdapter(musicListViewAdapter);
        musicListViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(joinType==1){
                PlayerManager.getInstance().singleListChange();
                VoicePlayerBean playerBean = musicAlbum.getMusics().get(position);
                // A track without audio details, an empty audio list, or a blank news type or id
                // only shows a toast half a screen height down and returns, leaving the dialog
                // open.
                if(playerBean.getAudioDetailBean()==null||CommonUtils2.isEmpty(playerBean.getAudioDetailBean().getAudioList())||TextUtils.isEmpty(playerBean.getAudioDetailBean().getNewsType())||TextUtils.isEmpty(playerBean.getAudioDetailBean().getNewsId())){
                    ToastUtils2.showWithOffset("无音频数据",ScreenUtil.getScreenHeight()/2);

                    return;
                }
                // If PlayerManager's album has the same non-empty id, only the position changes;
                // any other album is loaded with this one starting at the tapped index.
                if(PlayerManager.getInstance().getAlbum_2()!=null&&!TextUtils.isEmpty(PlayerManager.getInstance().getAlbum_2().getAlbumId())&&PlayerManager.getInstance().getAlbum_2().getAlbumId().equals(musicAlbum.getAlbumId())){
                    PlayerManager.getInstance().playAudio(position);
                }else {
                    PlayerManager.getInstance().loadAlbum(musicAlbum,position);
                }
                ProcessUtils.goToMusicDetailPage(musicAlbum.getMusics().get(position));
            }else{
                PlayerManager.getInstance().playAudio(position);
            }

            // Rebinds every row after the player change, then the dialog closes.
            musicListViewAdapter.notifyDataSetChanged();

            dismiss();
        });

        loadData();
        // joinType 0 is the play list with the mode toggle; any other value gets the
        // recommendation title, and INVISIBLE keeps the toggle's space in the layout.
        tvTitle.setText(joinType==0?"播放列表":"推荐列表");
        tvMusicType.setVisibility(joinType==0?View.VISIBLE:View.INVISIBLE);
        tvMusicType.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The mode changes first, so changeModeShow reads the new value before the
                // callback runs.
                PlayerManager.getInstance().onlyChangeMode();
                changeModeShow();
                if(mBack!=null){
                    mBack.changeModeFromDialog();
                }
            }
        });
        changeModeShow();
    }

    /**
     * Any mode other than LIST_CYCLE or SINGLE_CYCLE is shown as shuffle.
     */
    private void changeModeShow(){
        if(PlayerManager.getInstance().getRepeatMode() == PlayingInfoManager.RepeatMode.LIST_CYCLE){ // 列表循环
            tvMusicType.setText("列表循环");
            setMusicTypeIcon(R.mipmap.music_type_list);
        }else if(PlayerManager.getInstance().getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE){ // 单曲
            tvMusicType.setText("单曲循环");
            setMusicTypeIcon(R.mipmap.music_type_one);
        }else {   //随机
            tvMusicType.setText("随机播放");
            setMusicTypeIcon(R.mipmap.un_icon_shuffle);
        }
    }

    private void setMusicTypeIcon(int id){
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvMusicType.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void show() {
        super.show();
    }

    private void loadData() {
        // With no album, positions in this list match PlayerManager's own list, which
        // playAudio(position) relies on.
        if(musicAlbum!=null){
            musicListViewAdapter.setList(musicAlbum.getMusics());
        }else {
            musicListViewAdapter.setList(PlayerManager.getInstance().getAlbumMusics());
        }


    }

    @Override
    protected void detachView() {
        if(musicListViewAdapter!=null){
            // Lets the adapter tear down when the dialog's view is detached.
            musicListViewAdapter.onDestroy();
        }
    }

    @Override
    protected float regularHeight() {
        return 0f;
    }

    @Override
    protected float pixelsWidthScale() {
        return 1;
    }

    @Override
    protected float pixelsHeightScale() {
        return 1.54f;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_music_play_list_layout;
    }

    public void setTopause(boolean topause) {
        this.topause = topause;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * Implemented by the opener to react after the repeat mode is changed from this dialog.
     */
    public interface Back{
        void changeModeFromDialog();
    }
}
