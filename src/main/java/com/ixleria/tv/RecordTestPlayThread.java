/*
 * Calibrates the voice thresholds from the room's noise. It reads 20 microphone buffers and rates
 * each with the same loudness formula as RecordPlayThread, where lower numbers mean louder. It
 * averages those values to set heightFB and lowFB, marks the module calibrated, and posts SAVE_FB.
 */
package com.ixleria.tv;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Message;

import java.util.ArrayList;

class RecordTestPlayThread implements Runnable {
	public static int recBufSize = 1; // 录音最小buffer大小
	public static int playBufSize; // 播放最小buffer大小
	public static AudioRecord audioRecord;
	static final int frequency = 44100;
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	int num = 0;
	ArrayList<Float> dbarray =new ArrayList<Float>();
	

	@Override
	public void run() {
		recBufSize = AudioRecord.getMinBufferSize( frequency,
				channelConfiguration, audioEncoding);
		playBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration,
			audioEncoding);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding, recBufSize);
		
		byte[] audioBuffer = new byte[recBufSize];
		boolean isstartRecord = false;	
		ArrayList<byte[]> totalByteBuffer=new ArrayList<byte[]>();

		audioRecord.startRecording();
		
		// A fixed 20 reads sample the background level; isstartRecord stays false, so no audio is
		// kept.
		for (int i = 0 ; i < 20;i++){
			int numberOfReadBytes = audioRecord.read(audioBuffer, 0, recBufSize);
			byte[] tmpBuf = new byte[numberOfReadBytes];
			if (isstartRecord) {
				//当检测到电平从低到达某地电平之后才开始 
				System.arraycopy(audioBuffer, 0, tmpBuf, 0, numberOfReadBytes);
	            totalByteBuffer.add(tmpBuf);
			}
		
			 float db = 1.0f; // 分贝
	            short hyper;   // 分子
	            float WEIGHT = Short.MAX_VALUE;  // 分母
	            for (int j = 0; j < recBufSize; j += 2) {
	                hyper = (short)((audioBuffer[j] & 0xff) | (audioBuffer[j + 1] << 8));
	                db += 1.0f * Math.abs(hyper) / recBufSize;
	            }
	            db *= db;
	            db /= WEIGHT;
	            db /= WEIGHT;
	            db = (float) Math.abs(10.0f * Math.log10(db));
	            // Each buffer's value is stored so the average below covers all 20 reads.
	            dbarray.add(db);
		}
		
		audioRecord.stop();
		
		float totaldb = 0 ;
		for (int j = 0; j < dbarray.size(); j++) {
            totaldb += dbarray.get(j);
        }
		
		// Example: an average of 40 gives heightFB 38 and lowFB 33. RecordPlayThread then starts
		// on a buffer below 33 and counts buffers above 38 toward stopping.
		RecordManager.heightFB=totaldb/dbarray.size() - 2.0f;
		RecordManager.lowFB=RecordManager.heightFB - 5.0f;
		RecordManager.istest=true;
		
		Message msg=Message.obtain();
		msg.what=OrientationPerceive.MYhander.SAVE_FB;
		// MYhander saves the thresholds on SAVE_FB and starts the real recording. isRecording is not
		// reset here.
		OrientationPerceive.myhandler.sendMessage(msg);
		
	}
}
