/*
 * Holds the voice module's shared static state and entry points. lowFB and heightFB are loudness
 * thresholds stored in SharedPreferences. startRecord runs calibration (RecordTestPlayThread)
 * until thresholds exist, and runs the real record-and-replay thread (RecordPlayThread) after
 * that. When calibration finishes, SAVE_FB calls keepdb, which saves the thresholds and calls
 * startRecord again with istest now true. The flag isfoceexit, set by foceExit, makes
 * RecordPlayThread stop recording or replay early.
 */
package com.ixleria.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class  RecordManager{
	/**
	 * Set before calibration starts so a second startRecord does not start another calibration;
	 * RecordPlayThread clears it at its end.
	 */
	static boolean isRecording = false;
	/**
	 * Polled by RecordPlayThread; play and startRecord clear it so a new session is not cut short.
	 */
	static boolean isfoceexit = false;
	
	// 开发的时候统一用一个类  用于整个语音模块
	public static float lowFB = 1.0f;
	/**
	 * Stays 1.0 only until readdb runs; with no saved values readdb makes it 52, and lowFB 48.
	 */
	public static float heightFB = 1.0f;
	/**
	 * True means thresholds are calibrated; readdb loads it from "isdb", and RecordPlayThread
	 * resets it after each session.
	 */
	public static boolean istest = false;
	
	public static native void audioPlayerDidFinishPlaying();
	public static native void audioRecorderDidFinishRecording();
	
	private static final String PREFERENCES_NAME = "com_ixleria_fruits_db";
	
	public static void foceExit(){
		isfoceexit = true;
	}
	/**
	 * The player reads from the file's descriptor. On completion it releases itself, closes the
	 * stream and posts PLAY_VOID_END, which reaches native audioPlayerDidFinishPlaying. If any
	 * step throws, the exception is printed and no end message is sent.
	 */
	public static void  play( String path) {
		isfoceexit =false;
		try {
			final MediaPlayer mp =new MediaPlayer();
			final FileInputStream fin=new FileInputStream(new File(path));
			mp.setLooping(false);
	        mp.setDataSource(fin.getFD());
	        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        mp.prepare();
	        mp.setOnCompletionListener(new OnCompletionListener() {//设置音频播放结束时的响应事件
				public void onCompletion(MediaPlayer mp) {				
					mp.release();
					try {
						fin.close();						
						Message msg=Message.obtain();
						msg.what=OrientationPerceive.MYhander.PLAY_VOID_END;
						OrientationPerceive.myhandler.sendMessage(msg);
						
					} catch (IOException e) {
						e.printStackTrace();
					}							
				}
			});
	        mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}       
	}
	
  public static void startRecord(){    
	  	isfoceexit = false;
	  	// Calibrated: record directly. Not calibrated: calibrate once, guarded by isRecording.
	  	if (istest){
	  		new Thread(new RecordPlayThread()).start();
	  	} else{
		    if (!isRecording) {
		    	isRecording = true;
		    	new Thread(new RecordTestPlayThread()).start();
		    } 	    
	    }
  }
  
  public static void keepdb(Context context){
	  // 储存相关数据
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);    // 得到SharedPreferences的对象

		Editor editor = pref.edit();    //  设置Editor对象用于修改

		// "isdb" true makes the next readdb load istest as true, so later sessions skip
		// calibration.
		editor.putBoolean("isdb", true);
		editor.putFloat("hdb", heightFB);
		editor.putFloat("ldb", lowFB);
		editor.commit();
		// istest was set true by calibration, so this call starts RecordPlayThread.
		startRecord();
  }
  public static void clear(Context context){
	  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);    // 得到SharedPreferences的对象

		Editor editor = pref.edit();    //  设置Editor对象用于修改
  		editor.clear();  
  		editor.commit();
  }
  
  public static void readdb(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);    // 取得SharedPreferences的对象

		heightFB = pref.getFloat("hdb", 52);
		lowFB = pref.getFloat("ldb", 48);
		istest=pref.getBoolean("isdb", false);
  }
	
}
