/*
 * Drives the red-packet game screen: it inflates the game layout, resumes any saved progress for
 * the same envid, and lets SnowView run rounds of falling packets. When a round stops, SnowView
 * rolls the odds and calls Listener. Each outcome updates the shared RedPacket, persists it
 * through RedPacketManager and shows the win, try-again or ended frame. show must run before hide
 * or any callback, because it binds every view field.
 */
package com.gartefen.redpacket;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.utils.MLog;

import java.util.Random;

public class RedPacketHelper {
	
	private static final int TYPE_WIN=0;
	private static final int TYPE_AGAIN=1;
	private static final int TYPE_END=2;
	
	private Activity context;
	private ViewStub stub;
	
	private View layout_game;
	private RelativeLayout rl_frame,rl_frame_win,rl_frame_again,rl_frame_end;
	private Button btn_copy,btn_again,btn_end_close;
	private ImageView iv_close;
	private TextView tv_number,tv_win,tv_again,tv_end;
	private SnowView snowView;
	
	/**
	 * Current state for this envid; win, end and lose change it and save it, so a later helper for
	 * the same envid resumes from it through mergeRedPacket.
	 */
	private RedPacket redPacket;
	
	private String toast_win[]={"中奖啦！猴年好运连连","人品爆发，红包领走！","哇咔咔！等候您多时！","红包送出，给您拜年！","红包归你！新春快乐！"};
	private String toast_again[]={"还有机会，继续努力！","别伤心，再试试手气！","机会还有，再来一次！","差一点呦，再试一次！","就差一点点，再一次！"};
	private String toast_end[]={"好可惜，红包没有了。","太抢手，都被抢光了。","抢光了，不过下轮很快就到。","此轮已清仓，等待下轮。","手慢了，别灰心，还有下轮。"};
	
	public RedPacketHelper(Activity context,ViewStub stub,RedPacket redPacket){
		this.context=context;
		this.stub=stub;
		this.redPacket=mergeRedPacket(redPacket);
	}
	
	/**
	 * Picks one message uniformly from the array for the given type; any other type returns an
	 * empty string.
	 */
	private String getToast(int type){
		String s="";
		Random r=new Random();
		int index=0;
		switch (type) {
		case TYPE_WIN:
			index=r.nextInt(toast_win.length);
			s=toast_win[index];
			break;
		case TYPE_AGAIN:
			index=r.nextInt(toast_again.length);
			s=toast_again[index];
			break;
		case TYPE_END:
			index=r.nextInt(toast_end.length);
			s=toast_end[index];
			break;
		}
		return s;
	}
	
	/**
	 * A stored record with the same envid replaces the incoming one whole, so newer values from
	 * the caller, such as probability or code, are dropped once progress exists locally.
	 */
	private RedPacket mergeRedPacket(RedPacket coming){
		RedPacket dst=RedPacketManager.getRedPacketFromLocal(coming.getEnvid());
		
		if(dst==null){
			MLog.i("BBBC mergeRedPacket  dst==null");
		}else{
			MLog.i("BBBC mergeRedPacket  dst!=null");
			MLog.i("BBBC mergeRedPacket  dst.getLeftChance()="+dst.getLimitnum());
			coming=dst;
		}
		return coming;
	}
	
	public void show(){
		if(stub.getVisibility()!=View.VISIBLE){
			
			// Inflating removes the stub from its parent, so later calls skip inflate and look up
			// the views already in the activity.
			if(stub.getParent()!=null){
				stub.inflate();
			}
			
			layout_game=context.findViewById(R.id.layout_game);
			rl_frame=(RelativeLayout)context.findViewById(R.id.rl_frame);
			tv_number=(TextView)context.findViewById(R.id.tv_number);
			snowView=(SnowView)context.findViewById(R.id.snowView);
			btn_copy=(Button)context.findViewById(R.id.btn_copy);
			btn_again=(Button)context.findViewById(R.id.btn_again);
			tv_again=(TextView)context.findViewById(R.id.tv_again);
			iv_close=(ImageView)context.findViewById(R.id.iv_close);
			btn_end_close=(Button)context.findViewById(R.id.btn_end_close);
			rl_frame_again=(RelativeLayout)context.findViewById(R.id.rl_frame_again);
			rl_frame_win=(RelativeLayout)context.findViewById(R.id.rl_frame_win);
			tv_win=(TextView)context.findViewById(R.id.tv_win);
			rl_frame_end=(RelativeLayout)context.findViewById(R.id.rl_frame_end);
			tv_end=(TextView)context.findViewById(R.id.tv_end);
			
			// Set before any round can stop, since SnowView rolls the win with this value.
			snowView.setOdds(redPacket.getProbability());
			
			layout_game.setVisibility(View.VISIBLE);
			
			// Checked in this order, so a won packet shows the win frame even with no attempts
			// left; a round starts only when attempts remain and the packet is not ended.
			if(redPacket.isWined()){
				win();
			}else if(redPacket.getLimitnum()<=0 || redPacket.isEnd()){
				end();
			}else if(redPacket.getLimitnum()>0){
				// Listener is attached below, so on a first show this start does not fire onStart.
				snowView.start();
			}

			// Loads the shared bitmaps that SnowView picks its flakes from.
			snowView.init();
			
			snowView.setOnStateChangeListener(new Listener());
			
			btn_copy.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					ClipboardManager myClipboard =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					myClipboard.setText(redPacket.getCode());
					Toast.makeText(context, "支付宝口令已复制到剪贴板", Toast.LENGTH_LONG).show();
				}
			});
			
			// Starts another round from the try-again frame; lose has already counted the previous
			// attempt.
			btn_again.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					snowView.start();
				}
			});
			
			iv_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					hide();
				}
			});			
			
			btn_end_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					hide();
				}
			});
		}
	}
	
	/**
	 * Needs show to have run, as layout_game and snowView are only bound there.
	 */
	public void hide(){
		layout_game.setVisibility(View.GONE);
		snowView.recycle();
	}
	
	private void win(){
		redPacket.setIsWined(true);
		rl_frame.setVisibility(View.VISIBLE);
		rl_frame_win.setVisibility(View.VISIBLE);
		rl_frame_again.setVisibility(View.GONE);
		rl_frame_end.setVisibility(View.GONE);
		tv_win.setText(getToast(TYPE_WIN));
		tv_number.setText("口令:"+redPacket.getCode());
	}
	
	/**
	 * Closes the game: clears the win flag, zeroes attempts and marks it ended, then saves before
	 * showing the end frame.
	 */
	private void end(){
		redPacket.setIsWined(false);
		redPacket.setLimitnum(0);
		redPacket.setIsEnd(true);
		RedPacketManager.save(redPacket);
		withoutChance();
	}
	
	/**
	 * Counts one attempt and saves, then picks the frame from what remains: 1 left becomes 0 and
	 * shows the end frame, 3 left becomes 2 and shows try again. isEnd stays false here.
	 */
	private void lose(){
		redPacket.setIsWined(false);
		redPacket.setLimitnum(redPacket.getLimitnum()-1);
		RedPacketManager.save(redPacket);
		if(redPacket.getLimitnum()<=0){
			withoutChance();
		}else{
			hasChance();
		}
	}
	
	private void hasChance(){
		rl_frame.setVisibility(View.VISIBLE);
		rl_frame_again.setVisibility(View.VISIBLE);
		rl_frame_end.setVisibility(View.GONE);
		rl_frame_win.setVisibility(View.GONE);
		tv_again.setText(getToast(TYPE_AGAIN));
	}
	
	private void withoutChance(){
		rl_frame.setVisibility(View.VISIBLE);
		rl_frame_end.setVisibility(View.VISIBLE);
		rl_frame_win.setVisibility(View.GONE);
		rl_frame_again.setVisibility(View.GONE);
		tv_end.setText(getToast(TYPE_END));
	}
	
	/**
	 * onStart hides the result frame, so every onStop branch shows rl_frame again.
	 */
	private class Listener implements SnowView.OnStateChangeListener{
		
		@Override
		public void onStart() {
			rl_frame.setVisibility(View.GONE);
		}
		
		@Override
		public void onStop(boolean isWinning) {
			
			// A local win is only provisional: the server is asked for a code for this envid.
			// Error code 0 confirms the win with the returned code, 1 ends the game, and any other
			// code, a failure or no network counts as a loss.
			if(isWinning){
				new NetTask(NetTask.TAG_GET_RED_PACKET_NUMBER, context, new NetCallBack() {	
					
					@Override
					public void onSuccess(int apiName, Object result,Result r) {
						rl_frame.setVisibility(View.VISIBLE);
						if(r.getErrorCode()==0){
							RedPacket temp=(RedPacket)result;
							redPacket.setCode(temp.getCode());
							redPacket.setIsWined(true);
							RedPacketManager.save(redPacket);
							win();
						}else if(r.getErrorCode()==1){
							end();
						}else{
							lose();
						}
					}
					
					@Override
					public void onFailure(int apiName, Throwable e,Result r) {
						rl_frame.setVisibility(View.VISIBLE);
						lose();
					}
					
					@Override
					public void onNetworkUnavailable(int apiName) {
						rl_frame.setVisibility(View.VISIBLE);
						lose();
					}
				}).execute(redPacket.getEnvid());
			}else{
				rl_frame.setVisibility(View.VISIBLE);
				lose();
			}
		}
	}
}
