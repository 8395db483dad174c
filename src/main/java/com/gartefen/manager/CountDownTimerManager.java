/*
 * Singleton that keeps a countdown interval and a selected timer position in memory, both starting
 * at zero. Nothing here reads them or acts on them beyond the getters and setters.
 */
package com.gartefen.manager;

public class CountDownTimerManager {
    private long mCountdownInterval = 0;
 
    private static CountDownTimerManager manager;
    private CountDownTimerManager(){} 
    public static CountDownTimerManager getInstance(){
    	if(manager == null)
    		manager = new CountDownTimerManager();
    	return manager;
    }
    public long getCountdownInterval() {
		return mCountdownInterval;
	}
	public void setCountdownInterval(long CountdownInterval) {
		this.mCountdownInterval = CountdownInterval;
	}
    private int timerSelectPos = 0;
	
    public void setTimerSelectPos(int pos){
    	timerSelectPos = pos;
    }
    
    public int getTimerSelectPos(){
    	return timerSelectPos;
    }
   
}
