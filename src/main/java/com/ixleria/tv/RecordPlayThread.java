package com.ixleria.tv;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Message;

import java.util.ArrayList;

/**
 * Records from the mic and rates each buffer's loudness as a dB-like number. It starts keeping
 * buffers once a buffer is loud enough, and stops after it has counted enough quiet buffers. It
 * then replays the kept audio and tells the handler, unless a forced exit is in progress. Lower
 * numbers mean louder input, so the checks against lowFB and heightFB read opposite to how the
 * names sound.
 */
class RecordPlayThread implements Runnable {
	/**
	 * Replaced in run by the minimum buffer size for 44100 Hz mono 16-bit; audioBuffer is
	 * allocated to this size.
	 */
	public static int recBufSize = 1; // 录音最小buffer大小
	public static int playBufSize; // 播放最小buffer大小
	public static AudioRecord audioRecord;
	public static AudioTrack audioTrack;
	static final int frequency = 44100;
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	int num = 0;

	@Override
	public void run() {
		recBufSize = AudioRecord.getMinBufferSize( frequency,
				channelConfiguration, audioEncoding);
		playBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration,
	  			audioEncoding);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
				channelConfiguration, audioEncoding, recBufSize);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
				channelConfiguration, audioEncoding, playBufSize,
				AudioTrack.MODE_STREAM);

		byte[] audioBuffer = new byte[recBufSize];
		// Once true it stays true for the rest of the recording.
		boolean isstartRecord = false;	
		ArrayList<byte[]> totalByteBuffer=new ArrayList<byte[]>();

		audioRecord.startRecording();  
		while (true) {
			if (RecordManager.isfoceexit){
				break;
			}
			int numberOfReadBytes = audioRecord.read(audioBuffer, 0, recBufSize);
			// A fresh array each pass, because totalByteBuffer keeps references to every kept
			// chunk.
			byte[] tmpBuf = new byte[numberOfReadBytes];
			 float db = 1.0f; // 分贝
	            short hyper;   // 分子
	            float WEIGHT = Short.MAX_VALUE;  // 分母
	            // Decodes little-endian 16-bit samples.
	            for (int i = 0; i < recBufSize; i += 2) {
	                hyper = (short)((audioBuffer[i] & 0xff) | (audioBuffer[i + 1] << 8));
	                // The loop covers recBufSize/2 samples but divides by recBufSize, so db ends
	                // as 1 plus half the mean sample magnitude.
	                db += 1.0f * Math.abs(hyper) / recBufSize;
	            }
	            db *= db;
	            db /= WEIGHT;
	            db /= WEIGHT;
	            // Example: a mean magnitude of 6554 gives db = 3278; (3278/32767)^2 is about 0.01,
	            // so the result is 20. Silence gives 1/32767^2 and about 90, so quieter input
	            // yields larger values.
	            db = (float) Math.abs(10.0f * Math.log10(db));

			// A value below lowFB means the buffer is loud enough to start keeping audio; it also
			// restarts the quiet count.
			if (db < RecordManager.lowFB ) {
				//当检测到电平从低到达某地电平之后才开始录音
				isstartRecord = true;				
				num =0 ;
			}
			if (isstartRecord) {
				//当检测到电平从低到达某地电平之后才开始 
				System.arraycopy(audioBuffer, 0, tmpBuf, 0, numberOfReadBytes);
	            totalByteBuffer.add(tmpBuf);
			}
			
			if (db > RecordManager.heightFB && isstartRecord ){
				// Recording stops on the 17th buffer above heightFB (quiet) with no loud buffer in
				// between. Buffers between the two thresholds neither count nor reset.
				if (num > 15){
					break;
				} else {
					num++;
				}
			}
		}
		audioRecord.stop();
		audioTrack.setStereoVolume(1.0f, 1.0f);
		audioTrack.play();
		// Replays the kept chunks in order; a forced exit stops the replay between chunks.
		for (int k = 0; k < totalByteBuffer.size(); k++) {
			if (RecordManager.isfoceexit){
				break;
			}
		    byte[] btmp = totalByteBuffer.get(k);
		    audioTrack.write(btmp, 0, btmp.length);
		}
		audioTrack.stop();
		// A forced exit skips the end message, so native audioRecorderDidFinishRecording is not
		// called.
		if (!RecordManager.isfoceexit){
		Message msg=Message.obtain();
		msg.what=OrientationPerceive.MYhander.RECORDEND_AND_PLAIED;
		OrientationPerceive.myhandler.sendMessage(msg);
		}
		
		RecordManager.isRecording = false;
		// Clearing istest makes the next startRecord calibrate again.
		RecordManager.istest = false;
		
	}
}
