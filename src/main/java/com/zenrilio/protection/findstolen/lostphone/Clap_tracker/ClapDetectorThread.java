/*
 * Turns audio frames from a ClapRecorderThread into clap events. The constructor builds a musicg
 * WaveHeader from the recorder's AudioRecord settings for a ClapApi. run then polls getFrameBytes
 * in a loop and records each frame as clap or not in a sliding window of the last clapCheckLength
 * results. When the window holds clapPassScore claps, it clears the window, counts the detection
 * and calls the OnSoundListener on the worker thread. start spawns a separate Thread around this
 * object, and stopDetection ends the loop by clearing _thread.
 */
package com.zenrilio.protection.findstolen.lostphone.Clap_tracker;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.zenrilio.protection.findstolen.lostphone.DetectorType;
import com.musicg.api.ClapApi;
import com.musicg.api.DetectionApi;
import com.musicg.wave.WaveHeader;

import java.util.LinkedList;

public class ClapDetectorThread extends Thread {
    /**
     * The loop in run continues only while this field refers to the thread running it; nulling it,
     * or replacing it through another start, makes older loops exit.
     */
    private Thread _thread;

    private ClapRecorderThread recorder;
    private DetectionApi mDetectionApi;

    private WaveHeader waveHeader;

    // results holder
    private boolean isSound;

    /**
     * Holds exactly clapCheckLength booleans after initBuffer, oldest first; numclap is kept equal
     * to the number of true entries.
     */
    private LinkedList<Boolean> clapResultList = new LinkedList<>();

    private int totalWhistlesDetected = 0;
    private int clapCheckLength = 3;

    /**
     * With both values at 3, all three most recent frames must be claps to fire.
     */
    private int clapPassScore = 3;


    public interface OnSoundListener {
        void onSound(DetectorType detectorType);
    }

    private OnSoundListener onSoundListener;

    public ClapDetectorThread(ClapRecorderThread recorder) {
        this.recorder = recorder;

        AudioRecord audioRecord = recorder.getAudioRecord();

        // init the wave header
        int audioFormat = 16;
        // Encodings other than 8 or 16 bit keep the 16-bit default.
        if (audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) {
            audioFormat = 16;
        } else if (audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT) {
            audioFormat = 8;
        }

        int numberOfChannels = 0;
        // Any configuration other than CHANNEL_IN_MONO leaves the channel count at 0.
        if (audioRecord.getChannelConfiguration() == AudioFormat.CHANNEL_IN_MONO) {
            numberOfChannels = 1;
        }


        waveHeader = new WaveHeader();
        waveHeader.setChannels(numberOfChannels);
        waveHeader.setBitsPerSample(audioFormat);
        waveHeader.setSampleRate(audioRecord.getSampleRate());

        mDetectionApi = new ClapApi(waveHeader);
    }

    /**
     * Resets the window and numclap together so the count keeps matching the window.
     */
    private void initBuffer() {
        numclap = 0;
        clapResultList.clear();
        for (int i = 0; i < clapCheckLength; i++) {
            clapResultList.add(false);
        }
    }

    /**
     * Overrides Thread.start: this object is not started itself but runs as the Runnable of a new
     * Thread stored in _thread.
     */
    public void start() {
        _thread = new Thread(this);
        _thread.start();
    }

    public void stopDetection() {
        _thread = null;
    }

    private int numclap;

    @Override
    public void run() {
        Log.e("", "DetectorThread started...");
        try {

            initBuffer();

            Thread thisThread = Thread.currentThread();
            while (_thread == thisThread) {
                byte[] frameBytes = recorder.getFrameBytes();
                Log.d("", "recorder.getFrameBytes() " + frameBytes);
                // A null frame counts as a non-clap result, so the window still slides.
                if (frameBytes != null) {

                    try {
                        isSound = ((ClapApi) mDetectionApi).isClap(frameBytes);

                        Log.e("", "isClap : " + isSound + " " + frameBytes.length);

                        // get the final result
                        if (clapResultList.getFirst().booleanValue()) {
                            numclap--;
                        }

                        // add the new result to the buffer
                        clapResultList.removeFirst();
                        clapResultList.add(isSound);

                        // update numclap
                        if (isSound) {
                            // Example from an empty window: results T,T,F,T give counts 1,2,2 and
                            // then 2, because the oldest T leaves as the new T enters, so nothing
                            // fires; T,T,T reaches 3 and fires.
                            numclap++;
                        }

                        Log.e("", "numWhistles : " + numclap);
                        // if the buffer gets enough claps, reset everything
                        if (numclap >= clapPassScore) {
                            // Clearing the window means the next detection needs three fresh clap
                            // frames.
                            initBuffer();

                            // update total detected count
                            totalWhistlesDetected++;
                            Log.e("", "totalWhistlesDetected : " + totalWhistlesDetected);

                            // notify
                            if (onSoundListener != null) {
                                onSoundListener.onSound(DetectorType.CLAP);
                            }
                        }
                    } catch (Exception ex) {
                        // A failure on one frame is logged and the loop moves on to the next
                        // frame.
                        ex.printStackTrace();
                        Log.w("", "error " + ex.getMessage() + " Cause :: " + ex.getCause());
                    }


                } else {


                    // get the final result
                    if (clapResultList.getFirst().booleanValue()) {
                        numclap--;
                    }

                    // add the new result to the buffer
                    clapResultList.removeFirst();
                    // The oldest result is decremented from numclap above before being dropped,
                    // keeping the count in step.
                    clapResultList.add(false);
                }


            }
            Log.e("", "Terminating detector thread...");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnSoundListener(OnSoundListener onWhistleListener) {
        this.onSoundListener = onWhistleListener;
    }

    /**
     * Counts detections since construction; initBuffer does not reset it.
     */
    public int getTotalWhistlesDetected() {
        return totalWhistlesDetected;
    }
}
