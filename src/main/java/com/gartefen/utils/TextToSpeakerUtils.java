/*
 * One shared instance drives a single TextToSpeech engine and a VoiceCallBack. create builds the
 * engine; sayTitle and sayWord start reading; the engine's completion callbacks are posted to the
 * main thread and land in onSpoken, which moves on to the next title or ends. Pause stops the
 * engine, and resume speaks the title or text again from its start. destroyTts releases the engine
 * so the next create builds a new one. The ids of items whose titles were read are remembered to
 * count unread items in later lists.
 */
package com.gartefen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.gartefen.entry.VoiceNewsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads news aloud with the platform's text-to-speech: the titles of the "voice news" list one
 * after another (currentFlag "speak_title"), or a text such as an article's body
 * ("speak_content"). voiceStatus is "voice_read", "voice_pause" or "voice_stop"; the unread
 * count is of the list's items not heard before ("have_new" / "have_no_unread").
 */
public class TextToSpeakerUtils {

    public interface VoiceCallBack {
        void speakEnd(VoiceNewsBean item, String typeValue);

        void onReadStart(VoiceNewsBean item);

        void onReadEnd();

        void onReadNext(VoiceNewsBean item);

        void onReadStop();

        void onReadPause();

        void onReadResume();
    }

    /**
     * Created lazily in the synchronized getInstance.
     */
    private static TextToSpeakerUtils instance;

    /** The text of an article's HTML (tags, scripts and styles dropped, entities decoded) for reading aloud. */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        // Removes script and style blocks; (?is) makes the match case-insensitive and lets '.'
        // cross newlines, and \1 closes the same tag. fromHtml then drops the remaining tags and
        // decodes entities. Image placeholders (U+FFFC) become spaces.
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
        text = android.text.Html.fromHtml(text).toString();
        return text.replace('\uFFFC', ' ').trim();
    }

    /**
     * An index into this list is held in currentNum, and setData resets it to 0.
     */
    public List<VoiceNewsBean> list = new ArrayList<VoiceNewsBean>();
    public int currentNum = 0;
    public String voiceStatus = "voice_stop";
    private String currentFlag = "speak_title";
    private String newMessageNum = "0";
    private String newMessageStatus = "have_no_unread";
    private String ttsWay = "";
    private String lastText;
    /**
     * Filled by sayTitle; no shown method removes ids, so it spans every list set.
     */
    private final Set<String> heardIds = new HashSet<String>();

    private TextToSpeech tts;
    private VoiceCallBack callBack;
    /**
     * Engine callbacks arrive off the main thread and are posted here, so all state changes happen
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized TextToSpeakerUtils getInstance() {
        if (instance == null) {
            instance = new TextToSpeakerUtils();
        }
        return instance;
    }

    /** Starts the speech engine for a screen; its callbacks follow the reading. */
    public void create(Context context, VoiceCallBack callBack) {
        // The callback is replaced on every call, but the engine is built only once, until
        // destroyTts. The application context keeps the engine from holding the screen.
        this.callBack = callBack;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // tts may already be null if destroyTts ran before initialisation finished.
                    // The language is set only on success.
                    if (status == TextToSpeech.SUCCESS && tts != null) {
                        tts.setLanguage(Locale.CHINESE);
                    }
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onSpoken();
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            stopSay();
                        }
                    });
                }
            });
        }
    }

    private void speak(String text) {
        lastText = text;
        if (tts != null) {
            // QUEUE_FLUSH cuts off whatever is being spoken. This four-argument speak needs API
            // level 21.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "people_tts");
        }
    }

    /** Reads the title of the current item of the list. */
    public void sayTitle() {
        // An index out of range, including an empty list, stops reading and fires onReadStop.
        if (currentNum < 0 || currentNum >= list.size()) {
            stopSay();
            return;
        }
        VoiceNewsBean item = list.get(currentNum);
        voiceStatus = "voice_read";
        // The item counts as heard when reading starts, not when it ends.
        heardIds.add(item.getId());
        if (callBack != null) {
            callBack.onReadStart(item);
        }
        speak(item.getTitle());
    }

    /** Reads a text (an article's body). */
    public void sayWord(String text) {
        voiceStatus = "voice_read";
        speak(text);
    }

    private void onSpoken() {
        // A completion that arrives after a pause or stop is ignored, so a stopped reading does
        // not move on.
        if (!"voice_read".equals(voiceStatus)) {
            return;
        }
        VoiceNewsBean item = currentNum >= 0 && currentNum < list.size() ? list.get(currentNum) : null;
        // Example: with 3 titles and currentNum 1, reading moves to 2. When 2 is done, 3 < 3 fails
        // and reading ends with speakEnd(item 2, flag).
        if ("speak_title".equals(currentFlag) && currentNum + 1 < list.size()) {
            currentNum++;
            if (callBack != null) {
                callBack.onReadNext(list.get(currentNum));
            }
            sayTitle();
            return;
        }
        // In content mode, or after the last title, reading always ends after one utterance.
        voiceStatus = "voice_stop";
        if (callBack != null) {
            callBack.speakEnd(item, currentFlag);
            callBack.onReadEnd();
        }
    }

    public void stopSay() {
        voiceStatus = "voice_stop";
        if (tts != null) {
            tts.stop();
        }
        if (callBack != null) {
            callBack.onReadStop();
        }
    }

    public void pauseSay() {
        // Pausing works only while reading. The engine is stopped outright, so nothing is kept of
        // the spoken position.
        if ("voice_read".equals(voiceStatus)) {
            voiceStatus = "voice_pause";
            if (tts != null) {
                tts.stop();
            }
            if (callBack != null) {
                callBack.onReadPause();
            }
        }
    }

    /** Goes on after a pause (the interrupted title or text is read again). */
    public void resumeSpeak() {
        if ("voice_pause".equals(voiceStatus)) {
            voiceStatus = "voice_read";
            if (callBack != null) {
                callBack.onReadResume();
            }
            // sayWord does not change currentFlag, so setCurrentFlag("speak_content") must come
            // before sayWord. Otherwise resume reads the current title, and onSpoken steps through
            // the list.
            if ("speak_title".equals(currentFlag)) {
                sayTitle();
            } else if (lastText != null) {
                speak(lastText);
            }
        }
    }

    public boolean isSpeak() {
        return "voice_read".equals(voiceStatus);
    }

    public void destroyTts() {
        voiceStatus = "voice_stop";
        if (tts != null) {
            tts.stop();
            // shutdown releases the engine, and nulling it lets the next create build a new one.
            tts.shutdown();
            tts = null;
        }
        callBack = null;
    }

    public List<VoiceNewsBean> getData() {
        return list;
    }

    public void setData(List<VoiceNewsBean> data) {
        // A copy is kept, so later changes to the caller's list do not affect reading; null
        // becomes an empty list.
        list = data == null ? new ArrayList<VoiceNewsBean>() : new ArrayList<VoiceNewsBean>(data);
        currentNum = 0;
    }

    public boolean haveNews() {
        return !list.isEmpty();
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public void setCurrentFlag(String currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getNewMessageNum() {
        return newMessageNum;
    }

    public void setNewMessageNum(String num) {
        this.newMessageNum = num;
    }

    /** Counts the items of a new list not heard yet. */
    public void setNewMessageNum(List<VoiceNewsBean> news) {
        int unread = 0;
        if (news != null) {
            for (VoiceNewsBean item : news) {
                // Example: a new list with ids a, b and c, where a was heard, gives "2" and
                // "have_new".
                if (!heardIds.contains(item.getId())) {
                    unread++;
                }
            }
        }
        newMessageNum = String.valueOf(unread);
        newMessageStatus = unread > 0 ? "have_new" : "have_no_unread";
    }

    public String getNewMessageStatus() {
        return newMessageStatus;
    }

    public void setNewMessageStatus(String status) {
        this.newMessageStatus = status;
    }

    public String getTtsWay() {
        return ttsWay;
    }

    public void setTtsWay(String ttsWay) {
        this.ttsWay = ttsWay;
    }
}
