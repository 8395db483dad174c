/*
 * Keeps red-packet progress in one serialized ArrayList file, which is read and rewritten whole on
 * each change, and holds the shared bitmaps the falling-packet animation draws from. Lookups and
 * saves match records by envid, taking the first match. initRes must run before getRandomBitmap,
 * or the array still holds nulls.
 */
package com.gartefen.redpacket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.gartefen.activity.R;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Random;

public class RedPacketManager {
	
	/**
	 * Read-modify-write of the whole list: a record with the same envid is removed and the new one
	 * appended, otherwise the new one is appended; if the file yields null, a one-item list is
	 * written.
	 */
	public static void save(RedPacket redPacket){
		String path=FileUtils.getRedPacketFilePath();
		ArrayList<RedPacket> redPackets=(ArrayList<RedPacket>)FileUtils.unserializeObject(path);
		if(redPackets==null){
			MLog.i("BBBC save1111");
			redPackets=new ArrayList<RedPacket>();
			redPackets.add(redPacket);
			FileUtils.serializeObject(path, redPackets);
		}else{
			RedPacket temp=getRedPacketFromLocal(redPacket.getEnvid(),redPackets);
			MLog.i("BBBC saveXXXX redPackets.size="+redPackets.size());
			if(temp!=null){
				MLog.i("BBBC save22222 redPacket="+redPacket.getLimitnum());
				// remove already writes the file without the old entry; the write below stores the
				// list again with the new one appended.
				ArrayList<RedPacket> tttt=remove(redPackets, redPacket.getEnvid());
				tttt.add(redPacket);
				FileUtils.serializeObject(path, tttt);
			}else{
				MLog.i("BBBC save33333");
				redPackets.add(redPacket);
				FileUtils.serializeObject(path, redPackets);
			}
		}
	}
	
	/**
	 * Works on a copy, drops only the first entry with this envid, and writes the file only when
	 * one was found; env_id must not be null, since equals is called on it.
	 */
	private static ArrayList<RedPacket> remove(ArrayList<RedPacket> redPackets,String env_id){
		ArrayList<RedPacket> temp=new ArrayList<RedPacket>();
		temp.addAll(redPackets);
		
		int index=-1;
		for(int i=0;i<temp.size();i++){
			if(env_id.equals(temp.get(i).getEnvid())){
				index=i;
				break;
			}
		}
		
		MLog.i("BBBC remove  size="+temp.size()+" ,index="+index);
		if(index>=0){
			temp.remove(index);
			String path=FileUtils.getRedPacketFilePath();
			FileUtils.serializeObject(path, temp);
		}
		
		return temp;
	}
	
	public static RedPacket getRedPacketFromLocal(String env_id){
		String path=FileUtils.getRedPacketFilePath();
		ArrayList<RedPacket> redPackets=(ArrayList<RedPacket>)FileUtils.unserializeObject(path);
		return getRedPacketFromLocal(env_id,redPackets);
	}
	
	/**
	 * Returns the first match, or null when the list is null or has no entry for env_id.
	 */
	private static RedPacket getRedPacketFromLocal(String env_id,ArrayList<RedPacket> redPackets){
		if(redPackets!=null){
			MLog.i("BBBC redPackets.size="+redPackets.size());
			for(RedPacket redPacket:redPackets){
				if(env_id.equals(redPacket.getEnvid())){
					return redPacket;
				}
			}
		}
		return null;
	}
	
	/**
	 * True when nextInt lands on 0, a one-in-probability chance: 4 gives 1/4 and 1 always wins;
	 * zero or a negative value makes nextInt throw IllegalArgumentException.
	 */
	public static boolean isWin(int probability){
		Random random=new Random();
		int index=random.nextInt(probability);
		if(index==0){
			return true;
		}else{
			return false;
		}
	}
	
	public static void initRes(Context context){
		
		Matrix matrix=new Matrix();
		imgRedPacketMiddle=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket);
		matrix.postScale((float)0.5, (float)0.5);
		imgRedPacketSmall=Bitmap.createBitmap(imgRedPacketMiddle, 0, 0, imgRedPacketMiddle.getWidth(), imgRedPacketMiddle.getHeight(), matrix, true);
		// setScale replaces the earlier half-size scale, so the large packet is twice the middle
		// one, not the half size doubled.
		matrix.setScale((float)2, (float)2);
		imgRedPacketLarge=Bitmap.createBitmap(imgRedPacketMiddle, 0, 0, imgRedPacketMiddle.getWidth(), imgRedPacketMiddle.getHeight(), matrix, true);
		imgPiece1=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_piece1);
		imgPiece2=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_piece2);
		imgPiece3=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_piece3);
		imgPiece4=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_piece4);
		imgBar1=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_bar_1);
		imgBar2=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_bar_2);
		imgBar3=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_bar_3);
		imgGold=NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.redpacket_gold);
		
		// Slots 0 to 10 fill the 11-element array in a fixed order.
		bitmaps[0]=imgRedPacketSmall;
		bitmaps[1]=imgRedPacketMiddle;
		bitmaps[2]=imgRedPacketLarge;
		bitmaps[3]=imgPiece1;
		bitmaps[4]=imgPiece2;
		bitmaps[5]=imgPiece3;
		bitmaps[6]=imgPiece4;
		bitmaps[7]=imgBar1;
		bitmaps[8]=imgBar2;
		bitmaps[9]=imgBar3;
		bitmaps[10]=imgGold;
	}
	
	/**
	 * Each of the 11 images is equally likely; entries are null until initRes has filled them.
	 */
	public static Bitmap getRandomBitmap(){
		Random random=new Random();
		int index=random.nextInt(bitmaps.length);
		return bitmaps[index];
	}
	
	public static void recyleRes(){
	}
	
	/** 大红包Bitmap*/
	public static Bitmap imgRedPacketLarge;
	/** 中红包Bitmap*/
	public static Bitmap imgRedPacketMiddle;
	/** 小红包Bitmap*/
	public static Bitmap imgRedPacketSmall;
	/** 碎片1Bitmap*/
	public static Bitmap imgPiece1;
	/** 碎片2Bitmap*/
	public static Bitmap imgPiece2;
	/** 碎片3Bitmap*/
	public static Bitmap imgPiece3;
	/** 碎片4Bitmap*/
	public static Bitmap imgPiece4;
	public static Bitmap imgBar1;
	public static Bitmap imgBar2;
	public static Bitmap imgBar3;
	/**金片Bitmap*/
	public static Bitmap imgGold;
	
	public static Bitmap bitmaps[]=new Bitmap[11];
	
	
	
}
