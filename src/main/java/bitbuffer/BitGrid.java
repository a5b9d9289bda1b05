package bitbuffer;

/** Holds rows of mono-bit samples. */
public final class BitGrid {

    /**
     * Row i of the output is built from blocks[i / rowHeight], and the grid comes out vertically
     * flipped.
     */
    private final SampleRow[] blocks; // mono-bit rows
    private final int blockSize; // block size (per row) in bits
    private final int blockCount; // number of mono-bit rows
    private int cursor; // current mono-bit row

    // Create mono-bit array from parameters.
    BitGrid(int blockCount, int binCount) {
        // Setup mono-bit sampling rows.
        blocks = new SampleRow[blockCount];
        for(int i=0, l=blocks.length; i < l; i++) {
            // Each row holds more samples than blockSize. For example, binCount 2 gives rows of
            // 103 samples while blockSize is 34.
            blocks[i] = new SampleRow((binCount + 4) * 17 + 1);
        }

        this.blockSize = binCount * 17;
        this.blockCount = blockCount;
        // Starts at -1, so advance() must be called before currentBlock(). Otherwise blocks[-1]
        // throws.
        this.cursor = -1; // empty state
    }

    /** Expand the BitGrid samples.
     * @param exWidth The horizontal stretch factor of each sample.
     * @param rowHeight The number of output rows per mono-bit row.
     * @return (blockCount * rowHeight) stretched rows, the first mono-bit row placed last.
     * */
    public byte[][] readBlocks(int exWidth, int rowHeight) {
        byte[][] exImage = new byte[blockCount * rowHeight][blockSize * exWidth];
        int exBlockHeight = blockCount * rowHeight;

        // Pixelize the mono-bit samples into the exImage.
        SampleRow thisRow;
        for(int i=0, l=exBlockHeight; i < l; i++) {
            thisRow = blocks[i / rowHeight];
            // Writes from the bottom up. With blockCount 2 and rowHeight 3, block 0 fills output
            // rows 5, 4 and 3, and block 1 fills rows 2, 1 and 0.
            exImage[exBlockHeight - i - 1] = thisRow.stretch(exWidth);
        }

        return exImage;
    }

    // Access the current mono-bit row.
    SampleRow currentBlock() {
        return blocks[cursor];
    }
    // Move to the next row in the mono-bit rows.
    void advance() {
        cursor++;
    }
}
