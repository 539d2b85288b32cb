/*
 * Static factory methods each wrap one constructor of a platform class: a MediaCodec encryption
 * pattern, three media-metrics event builders and a delegate-last class loader. No state is kept,
 * so calls can come in any order.
 */
package com.evernote.android.job.v24;

import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

import dalvik.system.DelegateLastClassLoader;

/**
 * Creates objects from classes that only exist on newer API levels.
 */
public final class JobProxy24ApiFactory {

    public static void noOp() {
    }

    public static void noOpAlternate() {
    }

    /**
     * Both counts go straight to the constructor, and nothing here checks their range.
     */
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int numBlocksToEncrypt, int numBlocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(numBlocksToEncrypt, numBlocksToSkip);
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder createPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder createPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The loader it returns searches dexPath before asking parent for a class.
     */
    public static DelegateLastClassLoader createDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
