// Stand-in for the Qiniu SDK's configuration (Qiniu's hosts can't be had here): only the timeouts
// apply to the stand-in upload; https and chunk size mean nothing to it.
package com.qiniu.android.storage;

public class Configuration {
    final int connectTimeout, responseTimeout;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private int connectTimeout = 10, responseTimeout = 60;

        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder chunkSize(int size) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
