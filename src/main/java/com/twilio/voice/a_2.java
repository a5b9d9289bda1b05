/*
 * Static helpers that each take an AudioDeviceContext, pass it and any task or buffer to
 * Preconditions.checkNotNull, cast the context to AudioDeviceProxy and forward one call. The calls
 * are: run a worker block, signal a format change, read render data into a buffer, or write
 * capture data from one. The cast means any context that is not an AudioDeviceProxy fails with
 * ClassCastException.
 */
package com.twilio.voice;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public final class a_2 {

    /**
     * Hands the runnable to the proxy's executeWorkerBlock; when it runs is up to the proxy.
     */
    public static void a(@NonNull AudioDeviceContext audioDeviceContext,
                         @NonNull Runnable runnable) {
        Preconditions.checkNotNull(audioDeviceContext,
                "audioDeviceContext must not be null");
        Preconditions.checkNotNull(runnable,
                "runnable must not be null");
        AudioDeviceProxy audioDeviceProxy = (AudioDeviceProxy) audioDeviceContext;
        audioDeviceProxy.executeWorkerBlock(runnable);
    }

    public static void b(@NonNull AudioDeviceContext audioDeviceContext) {
        Preconditions.checkNotNull(audioDeviceContext,
                "audioDeviceContext must not be null");
        AudioDeviceProxy audioDeviceProxy = (AudioDeviceProxy) audioDeviceContext;
        audioDeviceProxy.formatChanged();
    }

    /**
     * dstByteBuffer is the destination that readRenderData fills.
     */
    public static void c(@NonNull AudioDeviceContext audioDeviceContext,
                         @NonNull ByteBuffer dstByteBuffer) {
        Preconditions.checkNotNull(audioDeviceContext,
                "audioDeviceContext must not be null");
        Preconditions.checkNotNull(dstByteBuffer,
                "runnable must not be null");
        AudioDeviceProxy audioDeviceProxy = (AudioDeviceProxy) audioDeviceContext;
        audioDeviceProxy.readRenderData(dstByteBuffer);
    }

    /**
     * srcByteBuffer is the source that writeCaptureData reads from.
     */
    public static void d(@NonNull AudioDeviceContext audioDeviceContext,
                         @NonNull ByteBuffer srcByteBuffer) {
        Preconditions.checkNotNull(audioDeviceContext,
                "audioDeviceContext must not be null");
        Preconditions.checkNotNull(srcByteBuffer,
                "audioSample must not be null");
        AudioDeviceProxy audioDeviceProxy = (AudioDeviceProxy) audioDeviceContext;
        audioDeviceProxy.writeCaptureData(srcByteBuffer);
    }
}
