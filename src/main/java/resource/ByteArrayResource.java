/*
 * Wraps a byte array as a v_2 resource. The constructor passes the array through j_2.d and keeps
 * the result, which get returns. b reports that array's length, c reports byte[].class, and
 * recycle does nothing.
 */
package resource;

import androidx.annotation.NonNull;

import e0.j_2;

import k.v_2;

public class ByteArrayResource implements v_2<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = j_2.d(data);
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int b() {
        return data.length;
    }

    @Override
    public void recycle() {
        // nop
    }

    @NonNull
    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }
}
