/*
 * Buffers announcements until the text-to-speech engine reports its init, then plays them in
 * order; after that, each call speaks at once. Both methods are synchronized on this object, so a
 * speak that races the callback is either queued before the loop runs or spoken after it. On a
 * failed init the waiting texts are dropped, and later calls still go straight to the engine.
 */
package alarms;

import android.speech.tts.TextToSpeech;

import in.belrelor.wesis_protect.Notifications.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Sets the spoken language of the push service's alarm voice once its engine is ready, and says
 * what was asked before that: the engine fails a speak that comes before its init callback.
 */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final MyFirebaseMessagingService service;
    public final ArrayList<String> pending = new ArrayList<>();
    /** Set once the init callback has fired, whatever its status. */
    public boolean initialised;

    public SpeechInitListener(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public synchronized void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            service.textToSpeech.setLanguage(Locale.US);
            // Queued, so each waiting announcement is heard in turn.
            for (String text : pending) {
                service.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
            }
        }
        // Cleared on failure too, so texts queued before a failed init are never spoken.
        pending.clear();
        initialised = true;
    }

    /** Called from the service's message thread; the init callback comes on the main thread. */
    public synchronized void speak(String text) {
        if (initialised) {
            // QUEUE_FLUSH makes a new alarm cut off any announcement still playing.
            service.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            pending.add(text);
        }
    }
}
