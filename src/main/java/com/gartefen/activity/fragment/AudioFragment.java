/*
 * A recycler-list fragment for audio groups that takes its web, more and file controllers from the
 * base class. onCreateView creates an AccelerateSensor and hands it to the adapter, onResume
 * registers it and refreshes the player view, and onPause unregisters it.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.controller.audio.AudioGroupResultFileController;
import com.gartefen.activity.controller.audio.AudioGroupResultMoreController;
import com.gartefen.activity.controller.audio.AudioGroupResultWebController;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.sensor.AccelerateSensor;

public class AudioFragment extends BaseRecyclerFragment{
	
	private AccelerateSensor sersor;
	
	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The sensor is created after super.onCreateView, once getAdapter can return the adapter.
		// The cast requires that adapter to be a NewsSingleItemAdapter, and any other type throws
		// ClassCastException.
		sersor = new AccelerateSensor(getActivity());
		((NewsSingleItemAdapter)getAdapter()).setAccelerateSenor(sersor);
		return view;
	};
	
	@Override
	public RecyclerView.Adapter configAdapter() {
		return null;
	}

	@Override
	public void getRefreshData() {
	}

	@Override
	public void getMoreData() {
		
	}

	@Override
	public void getFileData() {
		
	}

	@Override
	public BaseRecyclerController configRefreshController() {
		return new AudioGroupResultWebController(this);
	}

	@Override
	public BaseRecyclerController configMoreController() {
		return new AudioGroupResultMoreController(this);
	}

	@Override
	public BaseRecyclerController configFileController() {
		return new AudioGroupResultFileController(this,this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This relies on onCreateView having already created the sensor.
		sersor.register();
		refreshPlayerView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		sersor.unregister();
	}
	
	public void refreshPlayerView(){
		// Nothing is refreshed when the base class has no audio player.
		if(mAudioPlayer == null){
			return;
		}
		// When the player is ignoring messages its view is rebuilt with initMp3View; otherwise it
		// is only refreshed.
		if(mAudioPlayer.getIgnoreMessage()){
			mAudioPlayer.initMp3View();
		}else{
			mAudioPlayer.refreshMp3View();
		}
	}

}
