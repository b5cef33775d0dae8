/*
 * Hosts the Cocos2d-x game on a GL surface and serves as the message hub for the rest of the app.
 * Other classes post codes to the static handler myhandler, and it dispatches them here. The codes
 * start the intro video, forward analytics events, drive the recording and playback in
 * RecordManager, and show the exit dialog. Video playback goes through VedioActivity with request
 * code 3; its result triggers PLAY_END, which calls back into native code on the GL thread.
 * onCreate loads the saved voice thresholds before any recording can start.
 */
package com.ixleria.tv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class OrientationPerceive extends Cocos2dxActivity{
	
    static 
	{
	    
	    // Runs when the class is initialized, so the native library is loaded before any native
	    // method declared in this package is called from here.
	    System.loadLibrary("cocos2dcpp");
	}
  
	/**
	 * Assigned in onCreateView; every static sender here and in the audio classes dereferences it,
	 * so messages may be posted only after the view is created.
	 */
	public static MYhander myhandler ;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        MobclickAgent.setDebugMode(true); 
        
        SysApplication.getInstance().addActivity(this);  
        // Loads thresholds and the calibrated flag so startRecord can skip calibration when values
        // were saved earlier.
        RecordManager.readdb(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
    
    @Override
    public  Cocos2dxGLSurfaceView onCreateView(){
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB_565, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // A Handler built with no arguments binds to the creating thread's looper, so
        // handleMessage runs on that thread.
        myhandler = new MYhander();
        return glSurfaceView;
    }
    /**
     * Message codes shared with RecordManager, the record threads and UmengAnalytics; codes with
     * no case below, such as 11 through 18, are dropped.
     */
    class MYhander extends Handler {
    	
    	public static final int PLAY_WEDIO = 0;
    	public static final int UMENG_ANALYTICS = 1;
    	public static final int PLAY_END = 2;
    	public static final int EXIT_DIALOG = 3;
    	public static final int EXIT_APP = 4;
    	
    	public static final int UPDATA_MEDIAIMAGE = 5;
    	public static final int SAVE_FB = 6;
    	public static final int PLAY_VOID_END = 7;
    	public static final int RECORDEND_AND_PLAIED = 8;
    	public static final int PLAY_VOICE = 9;
    	public static final int START_RECORD = 10;  //开始录音
		public static final int TO_NET_WEIBO = 11;
		public static final int TO_NET_GRADE = 12;
		public static final int TO_NET_WEIXING = 13;
		public static final int TO_NET_QQ = 14;
		public static final int TO_NET_SHOW_MAIL = 15;
		public static final int TO_NET_DONUT_HOME = 16;
		public static final int UMENG_SHARE = 17;//友盟聚合分享
		public static final int PUSH_DOWN_APP = 18;
		public static final int SHOWCANNOTGETMSG = 19;
    	

    	public void handleMessage(Message msg) {
    		    		
    		switch(msg.what){
    			case PLAY_WEDIO:  playVedio(); break;
    			// Posted to the GL thread so the native callback runs on the renderer thread, not
    			// on the handler's thread.
    			case PLAY_END:    runOnGLThread(new Runnable(){

					@Override
					public void run() {
						AndroidToolsForNative.nativePlayMovieEnd();					
					}
    				
    			}
    			);
                break;

				case EXIT_DIALOG: closeAppDialog(); break;
				case EXIT_APP:    SysApplication.getInstance().exit(); break;

				case SAVE_FB: RecordManager.keepdb(OrientationPerceive.this); break;
				case PLAY_VOID_END: RecordManager.audioPlayerDidFinishPlaying();break;
				case RECORDEND_AND_PLAIED: RecordManager.audioRecorderDidFinishRecording(); break;
				case START_RECORD: RecordManager.startRecord();break;
				case PLAY_VOICE: 
					// Expects the file path under the bundle key "path"; RecordManager.play
					// handles a bad path by printing the exception.
					String path=msg.getData().getString("path");
					RecordManager.play(path);
					break;
				case UPDATA_MEDIAIMAGE:
					break;	

				case UMENG_ANALYTICS:	
					// Keys match the bundle built in UmengAnalytics.sendAnalyticsMeg.
					String event_id = msg.getData().getString("event_id");
					int event_type = msg.getData().getInt("event_type");
					UmengAnalytics.shareUmengAnalytics(OrientationPerceive.this).handerEvent(event_id, event_type);
					break;			

                case SHOWCANNOTGETMSG:
                    break;
    		}
    	}
    }
    
    private void playVedio(){
    	Intent playIntent = new Intent(OrientationPerceive.this,
    			VedioActivity.class);
		// Request code 3 is the value onActivityResult checks.
		startActivityForResult(playIntent, 3);
    } 
    
	public static void sendMSG_PlayVedio(){

		myhandler.sendEmptyMessage(MYhander.PLAY_WEDIO);
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		Log.d("Chirstmas",
				"#######################playend::requestCode:" + requestCode
						+ "resultCode:" + resultCode);

		// Any result code, including a cancel, counts as the end of the video.
		if (requestCode == 3) {
			myhandler.sendEmptyMessage(MYhander.PLAY_END);
		}
		
	}
	public static void sendCloseAppMessage(){
		Log.d("Animals" , ">>>>>>>>>>>>>>>>>>>>>>>>sendCloseAppMessage" );
		Message msg = Message.obtain();
		msg.what = MYhander.EXIT_DIALOG;		
		myhandler.sendMessage(msg);
	}
	
	public void closeAppDialog(){

		// The button set as negative carries the positiveBtn label and exits the app; the button
		// set as positive carries negativeBtn and only dismisses the dialog.
		new AlertDialog.Builder(OrientationPerceive.this)
		.setTitle(R.string.DialogTitle)
		.setMessage(R.string.closeAppMsg)
		.setNegativeButton(R.string.positiveBtn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						SysApplication.getInstance().exit();
					}
				})
		.setPositiveButton(R.string.negativeBtn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
														
					}
				}).create().show();
		
	}
	  
	
}
