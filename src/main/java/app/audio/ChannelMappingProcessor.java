/*
 * Reorders or drops channels of 16-bit PCM audio by an int map, where output channel i takes input
 * channel map[i]. setChannelMap stores the map, configure checks it against the input format,
 * commitChannelMap copies it to the map remapChannels reads, and onReset clears both.
 */
package app.audio;

import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.util.Assertions;

final class ChannelMappingProcessor extends BaseAudioProcessor {

    @Nullable
    private int[] channelMap;

    @Nullable
    private int[] pendingChannelMap;

    @Override
    public AudioProcessor.AudioFormat configure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        int[] outputChannels = this.channelMap;
        if (outputChannels == null) {
            return AudioProcessor.AudioFormat.NOT_SET;
        }
        // Only 16-bit samples (encoding 2) are remapped.
        if (inputAudioFormat.encoding != 2) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // Example: stereo input with map {1, 0} is active and swaps the channels, while {0, 1}
        // stays inactive and configure returns NOT_SET.
        boolean active = inputAudioFormat.channelCount != outputChannels.length;
        for (int i = 0; i < outputChannels.length; i++) {
            int channelIndex = outputChannels[i];
            if (channelIndex >= inputAudioFormat.channelCount) {
                throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
            }
            active |= channelIndex != i;
        }
        return active ? new AudioProcessor.AudioFormat(inputAudioFormat.sampleRate, outputChannels.length, 2) : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    protected void commitChannelMap() {
        this.pendingChannelMap = this.channelMap;
    }

    @Override
    protected void onReset() {
        this.pendingChannelMap = null;
        this.channelMap = null;
    }

    @Override
    public void remapChannels(ByteBuffer input) {
        int[] channelMap = Assertions.checkNotNull(this.pendingChannelMap);
        int position = input.position();
        int limit = input.limit();
        // Example: 400 bytes of stereo input at 4 bytes per frame give 100 frames, and a one-entry
        // map makes 200 output bytes.
        int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
        int outputSize = outputAudioFormat.bytesPerFrame * frameCount;
        // The whole input is consumed and the output buffer is flipped afterwards, so it is ready
        // to read from position 0.
        ByteBuffer buffer = replaceOutputBuffer(outputSize);
        while (position < limit) {
            for (int channelIndex : channelMap) {
                // Each sample is two bytes, so channel c of a frame starts c*2 bytes after the
                // frame start.
                buffer.putShort(input.getShort((channelIndex * 2) + position));
            }
            position += inputAudioFormat.bytesPerFrame;
        }
        ((Buffer) input).position(limit);
        ((Buffer) buffer).flip();
    }

    public void setChannelMap(@Nullable int[] outputChannels) {
        this.channelMap = outputChannels;
    }
}
