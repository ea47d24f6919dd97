package com.zenrilio.protection.findstolen.lostphone.Clap_tracker;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records mono 16-bit PCM from the microphone and hands it on one frame at a time.
 */
public class ClapRecorderThread {
    private static final int SAMPLE_RATE = 44100;
    /**
     * 512 samples of 2 bytes: ClapApi needs a power-of-two number of samples.
     */
    private static final int FRAME_BYTE_SIZE = 1024;

    private final AudioRecord audioRecord;

    public ClapRecorderThread() {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, FRAME_BYTE_SIZE));
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public void startRecording() {
        audioRecord.startRecording();
    }

    /**
     * Blocks until the next frame is read; null when no whole frame could be read.
     */
    public byte[] getFrameBytes() {
        byte[] frame = new byte[FRAME_BYTE_SIZE];
        return audioRecord.read(frame, 0, FRAME_BYTE_SIZE) == FRAME_BYTE_SIZE ? frame : null;
    }

    public void stopRecording() {
        audioRecord.stop();
        audioRecord.release();
    }
}
