package alarms;

import android.speech.tts.TextToSpeech;

import in.belrelor.wesis_protect.Notifications.MyFirebaseMessagingService;

import java.util.Locale;

/** Sets the spoken language of the push service's alarm voice once its engine is ready. */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final MyFirebaseMessagingService service;

    public SpeechInitListener(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            service.textToSpeech.setLanguage(Locale.US);
        }
    }
}
