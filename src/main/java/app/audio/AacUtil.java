/*
 * Reads an AAC audio configuration from a bit array into a Config of sample rate, channel count
 * and codec string, and buildConfig packs the reverse two-byte form. parseBytes wraps a byte array
 * and calls parseBitstream, which reads the object type, sample rate and channel configuration
 * through the two readers, optionally checks and skips the format-specific fields, then looks up
 * the channel count. Every step consumes bits from the same ParsableBitArray, so reordering any
 * read shifts every later field.
 */
package app.audio;

import app.media.ParserException;
import logging.Logger2;
import app.util.ParsableBitArray;

public final class AacUtil {
    private static final int AAC_XHE_AUDIO_OBJECT_TYPE = 42;
    private static final int AUDIO_OBJECT_TYPE_ESCAPE = 31;
    /**
     * Indexed by the 4-bit channel configuration, where -1 marks values parseBitstream rejects:
     * configuration 7 gives 8 channels, while 8 throws.
     */
    private static final int[] CHANNEL_COUNTS = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    private static final int[] SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public static final class Config {
        public final int sampleRate;
        public final int channelCount;
        public final String codecString;

        private Config(int sampleRate, int channelCount, String codecString) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.codecString = codecString;
        }
    }

    // Packs 5 bits of object type, 4 bits of sample rate index and 4 bits of channel configuration.
    public static byte[] buildConfig(int audioObjectType, int sampleRateIndex, int channelConfig) {
        // Example: type 2, index 4 and channel config 2 give bytes (16 | 2) = 18 and (0 | 16) =
        // 16, because only the low bit of the index moves to the top of the second byte.
        return new byte[]{(byte) ((audioObjectType << 3) & 248 | (sampleRateIndex >> 1) & 7), (byte) ((sampleRateIndex << 7) & 128 | (channelConfig << 3) & 120)};
    }

    /**
     * Maps a few object types to fixed values; any type not listed, such as 1 or 4, gives 0.
     */
    public static int getSampleDepth(int audioObjectType) {
        switch (audioObjectType) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case AAC_XHE_AUDIO_OBJECT_TYPE:
                return 16;
            case 29:
                return 12;
            default:
                return 0;
        }
    }

    public static Config parseBytes(byte[] buffer) throws ParserException {
        // Passes false, so the object-type check, the format-specific fields and epConfig are
        // never read on this path.
        return parseBitstream(new ParsableBitArray(buffer), false);
    }

    // Object type 31 escapes to a 6-bit extended type.
    private static int readAudioObjectType(ParsableBitArray bitArray) {
        int audioObjectType = bitArray.readBits(5);
        if (audioObjectType == AUDIO_OBJECT_TYPE_ESCAPE) {
            audioObjectType = bitArray.readBits(6) + 32;
        }
        return audioObjectType;
    }

    // Index 15 is followed by an explicit 24-bit value.
    private static int readSampleRateIndex(ParsableBitArray bitArray) throws ParserException {
        int index = bitArray.readBits(4);
        if (index == 15) {
            return bitArray.readBits(24);
        }
        // Returns the rate, not the index: index 4 gives 44100, and indices 13 and 14 fall through
        // to the exception.
        if (index < 13) {
            return SAMPLE_RATES[index];
        }
        throw new ParserException();
    }

    private static void skipGaSpecificConfig(ParsableBitArray bitArray, int audioObjectType, int channelConfiguration) {
        // Reads three flag bits in this order: the first only triggers a warning, the second when
        // set is followed by 14 skipped bits, and the third is kept for the core-coder branch.
        if (bitArray.readBit()) {
            Logger2.warn("", "Unexpected frameLengthFlag = 1");
        }
        if (bitArray.readBit()) {
            bitArray.skipBits(14);
        }
        boolean dependsOnCoreCoder = bitArray.readBit();
        // Channel configuration 0 ends parsing with an unchecked exception rather than
        // ParserException, so callers that catch only ParserException do not catch it.
        if (channelConfiguration == 0) {
            throw new UnsupportedOperationException();
        }
        if (audioObjectType == 6 || audioObjectType == 20) {
            bitArray.skipBits(3);
        }
        if (dependsOnCoreCoder) {
            if (audioObjectType == 22) {
                bitArray.skipBits(16);
            }
            if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                bitArray.skipBits(3);
            }
            bitArray.skipBits(1);
        }
    }

    public static Config parseBitstream(ParsableBitArray bitArray, boolean isBitstreamWithSyncWord) throws ParserException {
        int audioObjectType = readAudioObjectType(bitArray);
        int frequencyIndex = readSampleRateIndex(bitArray);
        // Built before the extension check, so for types 5 and 29 the codec string keeps 5 or 29
        // even though audioObjectType is replaced below.
        String codecs = new StringBuilder(19).append("").append(audioObjectType).toString();
        int channelConfiguration = bitArray.readBits(4);
        // For types 5 and 29 a second sample rate and object type follow and overwrite the first
        // ones; type 22 also rereads the channel configuration.
        if (audioObjectType == 5 || audioObjectType == 29) {
            frequencyIndex = readSampleRateIndex(bitArray);
            audioObjectType = readAudioObjectType(bitArray);
            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }
        if (isBitstreamWithSyncWord) {
            switch (audioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    break;
                default:
                    throw new ParserException(new StringBuilder(42).append("Unsupported audio object type: ").append(audioObjectType).toString());
            }
            skipGaSpecificConfig(bitArray, audioObjectType, channelConfiguration);
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = bitArray.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw new ParserException(new StringBuilder(33).append("Unsupported epConfig: ").append(epConfig).toString());
                    }
                    break;
            }
        }
        // Uses the last channel configuration read; configuration 0 maps to 0 channels and is
        // accepted when the sync-word branch was skipped.
        int channelCount = CHANNEL_COUNTS[channelConfiguration];
        if (channelCount == -1) {
            throw new ParserException();
        }
        return new Config(frequencyIndex, channelCount, codecs);
    }
}
