/*
 * Stand-in for the Aliyun player SDK's factory (the decoding engine is native and not served). The player it
 * makes decodes and draws nothing: it keeps its settings and source and goes through the player states as it
 * is told (prepare -> prepared, start -> started, pause, stop), reporting each state and the end of prepare to
 * its listeners on the main thread. It sends no info, size, rendering or snapshot events.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static final class StandInPlayer implements AliPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private PlayerConfig config = new PlayerConfig();
        private UrlSource source;
        private int state = idle;
        private OnPreparedListener preparedListener;
        private OnStateChangedListener stateListener;

        private void moveTo(int newState) {
            state = newState;
            main.post(() -> {
                if (stateListener != null) {
                    stateListener.onStateChanged(newState);
                }
            });
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            moveTo(initalized);
        }

        @Override
        public void prepare() {
            if (source == null) {
                return;
            }
            moveTo(prepared);
            main.post(() -> {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            });
        }

        @Override
        public void start() {
            if (state == prepared || state == paused || state == started) {
                moveTo(started);
            }
        }

        @Override
        public void pause() {
            if (state == started) {
                moveTo(paused);
            }
        }

        @Override
        public void stop() {
            if (state != idle) {
                moveTo(stopped);
            }
        }

        @Override
        public void release() {
            source = null;
            state = idle;
            main.removeCallbacksAndMessages(null);
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
        }

        @Override
        public void setOnSnapShotListener(OnSnapShotListener listener) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            this.config = config;
        }

        @Override
        public void setLoop(boolean loop) {
        }

        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void seekTo(long position) {
        }

        @Override
        public void snapshot() {
        }
    }
}
