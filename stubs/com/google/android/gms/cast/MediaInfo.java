/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.cast;

public final class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;

    final String contentId;
    final String contentType;
    final int streamType;

    MediaInfo(Builder builder) {
        contentId = builder.contentId;
        contentType = builder.contentType;
        streamType = builder.streamType;
    }

    public String getContentId() {
        return contentId;
    }

    public static final class Builder {
        final String contentId;
        String contentType;
        int streamType;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
