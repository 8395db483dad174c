/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served): a local proxy
 * that would cache what it streams. Here there is no proxy and no cache: the proxy address of an address is the
 * address itself, so the player streams from the original server. The builder keeps its settings.
 */
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private FileNameGenerator fileNameGenerator;

        private long maxCacheSize;

        public Builder(Context context) {
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        /**
         * The builder's settings go unused here; the library builds its cache from them.
         */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
