/*
 * Picks a segment for this device in device-segmented experiments by hashing the device id.
 * getDeviceSegment asks getSegmentIndex for a position. getSegmentIndex takes the first three
 * bytes of the MD5 digest of the device id as a number and reduces it modulo the list size, so the
 * same device id and list always give the same index. When an index is found, the chosen segment
 * is acknowledged with the shared experiment repository before it is returned. One shared instance
 * is created eagerly and returned by getInstance.
 */
package com.garlelia.android.crew.experiment;

import app.experiment.Segment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AppConfig2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The entity that is responsible for all things device segmentation
 */
public class DeviceSegmentManager {
    // ----------------------------------------------------------------------------------------------------------------
    // Constants
    // ----------------------------------------------------------------------------------------------------------------

    /** Tag for logging. */
    @NonNull
    private static final String TAG = "DeviceSegmentManager";

    // ----------------------------------------------------------------------------------------------------------------
    // Private Data
    // ----------------------------------------------------------------------------------------------------------------

    /** The logger unit. */
    @NonNull
    private final Logger mLogger;

    /** Singleton. */
    @NonNull
    private static final DeviceSegmentManager sSharedInstance = new DeviceSegmentManager();

    // ----------------------------------------------------------------------------------------------------------------
    // Constructor(s)
    // ----------------------------------------------------------------------------------------------------------------

    @NonNull
    public static DeviceSegmentManager getInstance() {
        return sSharedInstance;
    }

    private DeviceSegmentManager() {
        // init the logger
        mLogger = LoggerFactory.getLogger(TAG);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Private API
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Gets the segment of the device from the list of segments for a given device experiment
     */
    @Nullable
    private Segment getDeviceSegment(@NonNull List<Segment> segments, @NonNull ActiveDeviceExperiment experimentParameters) {
        // A negative index means hashing failed. In that case no segment is chosen and nothing is
        // acknowledged.
        int segmentIndex = this.getSegmentIndex(segments);

        Segment segment = null;
        if (segmentIndex >= 0) {
            segment = segments.get(segmentIndex);
        }

        // Acknowledge the exposure for the segmentation
        if (segment != null) {
            // Exposure is recorded only when a segment is actually returned to the caller.
            ExperimentRepositoryProvider.Companion.getSharedInstance().acknowledge(experimentParameters, segment, null);
        }

        return segment;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Helper Methods
    // ----------------------------------------------------------------------------------------------------------------

    private int getSegmentIndex(@NonNull List segmentCollection) {
        // Hash the id of the device to generate an MD5 value out of it
        String deviceId = AppConfig2.getInstance().getDeviceId();

        MessageDigest md;
        int index;
        try {
            // Both checked exceptions below become -1, which getDeviceSegment treats as having no
            // segment.
            md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(deviceId.getBytes("UTF-8"));
            StringBuilder digestAsBuffer = new StringBuilder(messageDigest.length * 2);
            byte[] digestBytes = messageDigest;
            int length = messageDigest.length;

            // Only the first three digest bytes are used. Each byte adds two hex digits, so the
            // loop stops after the third byte, when the string reaches six characters.
            for (int i = 0; i < length; ++i) {
                byte b = digestBytes[i];
                String hex = String.format("%02x", b & 255);
                digestAsBuffer.append(hex);
                if (digestAsBuffer.length() >= 6) {
                    break;
                }
            }
            // Example: digest bytes 0a 1b 2c give "0a1b2c", which parses to 662316. With four
            // segments, 662316 % 4 is 0, so the first segment is picked. Six hex digits are at
            // most 16777215, so the value fits in an int before the cast. The segment list must
            // not be empty, since a modulo by zero throws an ArithmeticException that is not
            // caught here.
            String shortHex = digestAsBuffer.toString();
            // take the first hex digits of the hash and parse them in hexadecimal
            index = (int) (Long.parseLong(shortHex, 16) % segmentCollection.size());
        } catch (NoSuchAlgorithmException e) {
            mLogger.error("No MD5 algorithm found");
            return -1;
        } catch (UnsupportedEncodingException e) {
            mLogger.error("UTF-8 Encoding not supported");
            return -1;
        }

        return index;
    }
}
