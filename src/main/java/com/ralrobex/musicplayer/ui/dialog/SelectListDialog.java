/*
 * Bottom dialog with one list of options for either playback speed (joinType 0) or a sleep timer
 * (joinType 1). Each row is a MusicSelectListBean; a tap applies the choice through PlayerManager,
 * marks that row alone as selected and closes the dialog. The chosen speed index is kept in the
 * static AppConfig.status, -1 meaning none, and every applied speed is posted by name on the
 * received_music_speed_event LiveDataBus channel.
 */
package com.ralrobex.musicplayer.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.dialog.BaseBottomDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.music.MusicSelectListBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.player.PlayerManager;
import com.ralrobex.musicplayer.ui.page.adapter.MusicSelectListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectListDialog extends BaseBottomDialog {
    private MusicSelectListViewAdapter musicSelectListViewAdapter;
    private RecyclerView dialogList;
    private TextView tvCloseList;

    /**
     * Rows in display order; a row's index is the value passed on as speed index or timing mode.
     */
    private List<MusicSelectListBean> list;
    private int joinType=0;
    private VoicePlayerBean music;

    /**
     * Calls attachData, which needs dialogList already bound by attachView.
     */
    public SelectListDialog(@NonNull Context context,int joinType,VoicePlayerBean music) {
        super(context);
        this.joinType=joinType;
        this.music=music;
        attachData();
    }

    @Override
    protected void attachView(@NonNull View root) {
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
        list=new ArrayList<>();

        musicSelectListViewAdapter=new MusicSelectListViewAdapter(R.layout.item_music_select_list,getContext());
        dialogList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dialogList.setAdapter(musicSelectListViewAdapter);
        musicSelectListViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(joinType==0){
                // Stored before applying, so reopening the dialog restores this speed instead of
                // the track's default.
                AppConfig.status=position;
                setDialogList(position);
                dismiss();
            }else if(joinType==1){
                // The tapped position goes to both PlayerManager and the application's countdown
                // timer.
                PlayerManager.getInstance().timingMode(position);
                BaseApplication.getInstance().countDownTimerChange(position);
                // Same selection pass as setDialogList, without touching the speed.
                for (int i = 0,size=list.size(); i < size; i++) {
                    if(i==position){
                        list.get(i).setmSelect(true);
                    }else {
                        list.get(i).setmSelect(false);
                    }
                    if(size-1==i){
                        musicSelectListViewAdapter.setList(list);
                    }
                }
                dismiss();

            }

        });

        if(joinType==0){
            // Index here is the position setDialogList receives: 0 is 0.5x up to 5 for 2x, with 1x
            // selected by default.
            list.add(new MusicSelectListBean("0.5x",false,0,0.5f));
            list.add(new MusicSelectListBean("1x",true,1,1f));
            list.add(new MusicSelectListBean("1.25x",false,2,1.25f));
            list.add(new MusicSelectListBean("1.5x",false,3,1.5f));
            list.add(new MusicSelectListBean("1.75x",false,4,1.75f));
            list.add(new MusicSelectListBean("2x",false,5,2f));
            musicSelectListViewAdapter.setList(list);
            // With no track the list only shows 1x selected and no speed is applied.
            if(music!=null){
                // A speed chosen earlier is reapplied; otherwise the track's default multiple
                // decides.
                if(-1!= AppConfig.status){
                    setDialogList(AppConfig.status);
                }else {
                    setSpeek();
                }
            }


        }else if(joinType==1){
            // Each row is selected when its index equals PlayerManager's timing mode: 0 off, 1
            // after the current track, 2 to 5 after 10, 20, 30 or 60 minutes.
            int timingMode = PlayerManager.getInstance().getTimingMode();
            list.add(new MusicSelectListBean("不开启",timingMode==0,0));
            list.add(new MusicSelectListBean("播完当前",1==timingMode,1));
            list.add(new MusicSelectListBean("10分钟后",2==timingMode,2));
            list.add(new MusicSelectListBean("20分钟后",3==timingMode,3));
            list.add(new MusicSelectListBean("30分钟后",4==timingMode,4));
            list.add(new MusicSelectListBean("1小时后",5==timingMode,5));
            musicSelectListViewAdapter.setList(list);
        }
    }

    @Override
    public void show() {
        super.show();

    }

    private void loadData() {
    }

    @Override
    protected void detachView() {
        if(musicSelectListViewAdapter!=null){
            musicSelectListViewAdapter.onDestroy();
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
        return -1;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_music_selelct_list_layout;
    }

    /**
     * Maps the track's default multiple string to a row: 1.25 gives index 2, a null track or
     * multiple gives 1x, and any other string such as 3.0 applies nothing.
     */
    private void setSpeek(){
        if(music==null){
            setDialogList(1);
        }else if(music.getDefaultMultiple()==null){
            setDialogList(1);
        }else if(music.getDefaultMultiple().equals("0.5")){
            setDialogList(0);
        }else if(music.getDefaultMultiple().equals("1.0")){
            setDialogList(1);
        }else if(music.getDefaultMultiple().equals("1.25")){
            setDialogList(2);
        }else if(music.getDefaultMultiple().equals("1.5")){
            setDialogList(3);
        }else if(music.getDefaultMultiple().equals("1.75")){
            setDialogList(4);
        }else if(music.getDefaultMultiple().equals("2.0")){
            setDialogList(5);
        }
    }

    /**
     * Applies the row's speed, marks only that row selected, hands the list back to the adapter
     * once on the last pass, and posts the row name, e.g. 1.25x for position 2.
     */
    private void setDialogList(int position){
        PlayerManager.getInstance().setPlaybackSpeed(list.get(position).getSpeed());
        for (int i = 0,size=list.size(); i < size; i++) {
            if(i==position){
                list.get(i).setmSelect(true);
            }else {
                list.get(i).setmSelect(false);
            }
            if(size-1==i){
                musicSelectListViewAdapter.setList(list);
            }
        }
        // postValue delivers on the main thread later, so observers see the name after this method
        // returns.
        LiveDataBus.getInstance().getLiveData("received_music_speed_event").postValue(list.get(position).getName());

    }
}
