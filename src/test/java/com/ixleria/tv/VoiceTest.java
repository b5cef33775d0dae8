/*
 * Drives voice playback and recording through the game's handler. A scripted microphone sits
 * behind Robolectric's AudioRecord shadow, and every AudioTrack write is collected in played.
 * Recording runs off the test thread, so tests wait on the log or on the microphone's read count.
 * RecordManager's static fields and the saved preferences are checked for the calibrated
 * thresholds.
 */
package com.ixleria.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Voice playback, recording with calibration, and the saved thresholds. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	/** A loud sample, 0x4080: its low byte is negative as a Java byte. */
	private static final short LOUD = 0x4080;

	/** The microphone: silence, but for LOUD in reads loudFrom to loudTo - 1, counted from 1. */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Volatile because the recording thread writes reads while the test thread polls it.
		 */
		volatile int reads;
		volatile int loudFrom;
		volatile int loudTo;

		void reset(int from, int to) {
			reads = 0;
			loudFrom = from;
			loudTo = to;
		}

		@Override
		public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
			// Reads are numbered from 1, so reset(26, 31) makes reads 26 to 30 loud.
			int read = ++reads;
			short sample = read >= loudFrom && read < loudTo ? LOUD : 0;
			for (int i = offset; i + 1 < offset + size; i += 2) {
				// Each sample is written low byte first, so LOUD gives -128 then 64; if size is
				// odd, the trailing byte is left as it was.
				buffer[i] = (byte) sample;
				buffer[i + 1] = (byte) (sample >> 8);
			}
			return size;
		}
	}

	private final Microphone mic = new Microphone();
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private OrientationPerceive game;
	private SharedPreferences saved;

	@Before
	public void startGame() {
		// RecordManager keeps these in static fields, so each test starts with no recording and
		// istest cleared.
		RecordManager.isRecording = false;
		RecordManager.istest = false;
		ShadowAudioRecord.setSource(mic);
		// Every AudioTrack write lands in played.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
		game = Robolectric.buildActivity(OrientationPerceive.class).setup().get();
		saved = game.getSharedPreferences("com_ixleria_fruits_db", 0);
	}

	private static void send(int what, Bundle data) {
		Message msg = Message.obtain(OrientationPerceive.myhandler, what);
		msg.setData(data);
		msg.sendToTarget();
	}

	private static void playVoice(String path) {
		Bundle data = new Bundle();
		data.putString("path", path);
		send(OrientationPerceive.MYhander.PLAY_VOICE, data);
		// Advances the clock two seconds, long enough for the 500 ms voice below to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void voicePlaysOnceAndItsEndReachesTheNativeGame() throws Exception {
		File voice = File.createTempFile("voice", ".wav");
		Files.write(voice.toPath(), new byte[64]);
		// A 500 ms voice that is ready with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		playVoice(voice.getPath());
		assertEquals(1, TestSupport.logged("cocos2dcpp", "audioPlayerDidFinishPlaying"));
		voice.delete();
	}

	@Test
	public void aMissingVoiceFileSendsNoEnd() {
		playVoice(new File("no-such-voice.wav").getAbsolutePath());
		assertEquals(0, TestSupport.logged("cocos2dcpp", "audioPlayerDidFinishPlaying"));
	}

	private static void startRecord() {
		send(OrientationPerceive.MYhander.START_RECORD, new Bundle());
	}

	@Test
	public void recordingCalibratesThenPlaysBackTheLoudPart() throws Exception {
		// 20 quiet reads calibrate; the recording then hears 5 quiet reads, 5 loud, then quiet.
		mic.reset(26, 31);
		startRecord();
		// Recording ends on another thread, so the test waits for its log line.
		TestSupport.waitFor(() -> TestSupport.logged("cocos2dcpp", "audioRecorderDidFinishRecording") == 1);

		// Silence reads as |20 log10(1 / 32767)| = 90.31; the thresholds sit 2 and 7 below it.
		assertEquals(88.31f, RecordManager.heightFB, 0.01f);
		assertEquals(83.31f, RecordManager.lowFB, 0.01f);
		assertTrue(saved.getBoolean("isdb", false));
		assertEquals(RecordManager.heightFB, saved.getFloat("hdb", 0), 0f);
		assertEquals(RecordManager.lowFB, saved.getFloat("ldb", 0), 0f);

		// Kept: the 5 loud reads, then quiet ones until 17 in a row.
		byte[] audio = played.toByteArray();
		// The 22 buffers are the 5 loud reads and 17 quiet ones; the 5 quiet reads before them are
		// dropped.
		assertEquals(22 * RecordPlayThread.recBufSize, audio.length);
		assertEquals((byte) LOUD, audio[0]);
		assertEquals((byte) (LOUD >> 8), audio[1]);
		assertEquals(0, audio[5 * RecordPlayThread.recBufSize]);
	}

	@Test
	public void forcedExitStopsARecordingAndTheNextOneRuns() throws Exception {
		// Calibrated on steady loud input, the recording never hears a louder read.
		mic.reset(1, Integer.MAX_VALUE);
		startRecord();
		// More than 40 reads is well past the 20 calibration reads, so the recording is running.
		TestSupport.waitFor(() -> mic.reads > 40);
		// 0x4080 averaged over the buffer's bytes is 8256: |20 log10(8257 / 32767)| = 11.97.
		assertEquals(9.97f, RecordManager.heightFB, 0.01f);
		// Stopping mid-recording plays nothing back, as the checks below show.
		RecordManager.foceExit();
		TestSupport.waitFor(() -> !RecordManager.isRecording);
		assertFalse(RecordManager.istest);
		assertEquals(0, played.size());

		// The same input as the recording test gives the same 22 buffers, so the forced exit left
		// nothing behind.
		mic.reset(26, 31);
		startRecord();
		TestSupport.waitFor(() -> TestSupport.logged("cocos2dcpp", "audioRecorderDidFinishRecording") == 1);
		assertEquals(22 * RecordPlayThread.recBufSize, played.size());
	}

	@Test
	public void savedThresholdsAreReadWhenTheGameStartsAndClearedToDefaults() {
		saved.edit().putBoolean("isdb", true).putFloat("hdb", 70f).putFloat("ldb", 65f).commit();
		// A new game activity reads the saved thresholds as it is created, and they land in
		// RecordManager's static fields.
		Robolectric.buildActivity(OrientationPerceive.class).setup();
		assertTrue(RecordManager.istest);
		assertEquals(70f, RecordManager.heightFB, 0f);
		assertEquals(65f, RecordManager.lowFB, 0f);

		RecordManager.clear(game);
		// After clear, readdb falls back to 52 and 48, with istest false.
		RecordManager.readdb(game);
		assertFalse(RecordManager.istest);
		assertEquals(52f, RecordManager.heightFB, 0f);
		assertEquals(48f, RecordManager.lowFB, 0f);
	}
}
