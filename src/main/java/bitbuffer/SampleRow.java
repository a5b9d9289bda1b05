package bitbuffer;

/** Row of sampled pixels **/
final class SampleRow {
    private final byte[] samples; // bit samples, 0 or 1
    /**
     * writePos only grows. Filling past samples.length throws ArrayIndexOutOfBoundsException.
     */
    private int writePos; // current position to be updated in samples

    SampleRow(int n) {
        this.samples = new byte[n];
        this.writePos = 0;
    }

    /** Expand this SampleRow.
     * @param width The stretch factor of each sample.
     * @return A sample array of size samples.length * width.
     * */
    byte[] stretch(int width) {
        byte[] samplesEx = new byte[samples.length * width];

        for(int i=0, l=samplesEx.length; i < l; i++) {
            // Each sample is repeated width times. For example, [1,0] with width 3 gives
            // [1,1,1,0,0,0], and width 0 gives an empty array.
            samplesEx[i] = samples[i / width];
        }

        return samplesEx;
    }

    /** Set the value of the bit "value" to the "sampleIndex"-th position in samples. */
    private void setSample(final int sampleIndex, final boolean value) {
        samples[sampleIndex] = (byte)(value ? 1 : 0);
    }

    /** Fill the samples array with pixels of value "sample" from writePos+0 to writePos+sampleCount-1. */
    void fill(boolean sample, int sampleCount) {
        // fill samples row.
        for(int i=0; i < sampleCount; i++) {
            setSample(writePos++, sample);
        }
    }
}
