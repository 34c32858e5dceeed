// Stands in for the anjvision online text-to-speech engine: synthesizes with android's TextToSpeech into the
// given file (the speaker name is not used) and reports progress and completion.
package com.anjvision.txt2voicesynthesizer;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;

public class OnlineText2Voice {
    public interface SynthesizerProgress {
        void onSynthesizerProgress(int progress);

        void onSynthesizerComplete(boolean isError, String path);
    }

    private static final OnlineText2Voice INSTANCE = new OnlineText2Voice();
    private TextToSpeech tts;
    private boolean ready;

    public static OnlineText2Voice getInstance() {
        return INSTANCE;
    }

    public void initEngine(Context context) {
        if (tts == null) tts = new TextToSpeech(context.getApplicationContext(), status -> ready = status == TextToSpeech.SUCCESS);
    }

    /** False when the engine is not set up; otherwise the result comes to the listener. */
    public boolean SynthesizerToFile(String text, String speaker, String savePath, SynthesizerProgress listener) {
        if (tts == null) return false;
        String id = String.valueOf(System.nanoTime());
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.onSynthesizerProgress(0);
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onSynthesizerProgress(100);
                listener.onSynthesizerComplete(false, savePath);
            }

            @Override
            public void onError(String utteranceId) {
                listener.onSynthesizerComplete(true, savePath);
            }
        });
        return tts.synthesizeToFile(text, null, new File(savePath), id) == TextToSpeech.SUCCESS;
    }
}
