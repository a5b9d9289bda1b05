package com.garlelia.android.crew.recording;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

/**
 * Instances are shared per reduced x:y, so of(32, 18) and of(16, 9) return the same object.
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    /**
     * Keyed first by reduced x, then by reduced y.
     */
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);

    /**
     * Creates an {@code AspectRatio} for a certain aspect ratio.
     * @param x The width (relative) of the aspect ratio.
     * @param y The height (relative) of the aspect ratio.
     * @return If an instance for the specified aspect ratio exists, it will be returned. Otherwise,
     *         a new instance will be created.
     */
    public static AspectRatio of(int x, int y) {
        // Reducing first turns 32:18 into 16:9 (gcd 2) so that equal ratios hit one cache entry. x
        // and y must not both be 0, since gcd would return 0 and the division would throw.
        int gcd = gcd(x, y);
        x /= gcd;
        y /= gcd;
        SparseArrayCompat<AspectRatio> arrayX = cache.get(x);
        if (arrayX == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            arrayX = new SparseArrayCompat<>();
            arrayX.put(y, ratio);
            cache.put(x, arrayX);
            return ratio;
        } else {
            AspectRatio ratio = arrayX.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                arrayX.put(y, ratio);
            }
            return ratio;
        }
    }

    /**
     * Compute the greatest common divisor of {@code a} and {@code b}.
     */
    private static int gcd(int a, int b) {
        // Euclid's algorithm. For gcd(32, 18), a takes the values 18, 14, 4, 2 and then 0, and the
        // function returns 2.
        while (true) {
            int previous = a;
            a = b;
            if (a == 0) {
                return previous;
            }
            b = previous % a;
        }
    }

    public static final Parcelable.Creator<AspectRatio> CREATOR = new Parcelable.Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel p) {
            // Java evaluates arguments left to right, so x is read before y, matching
            // writeToParcel. Unparcelling returns the cached shared instance.
            return of(p.readInt(), p.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        // Unequal ratios never return 0; they get 1 or -1 by float value.
        if (equals(another)) {
            return 0;
        } else if (toFloat() - another.toFloat() > 0) {
            return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }

    /**
     * The cast avoids integer division, which would turn 4:3 into 1 instead of 1.3333.
     */
    public float toFloat() {
        return (float) mX / mY;
    }

    @Override
    public int hashCode() {
        // rotate x by half an int and mix it with y
        return mY ^ ((mX << (Integer.SIZE / 2)) | (mX >>> (Integer.SIZE / 2)));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return mX == ratio.mX && mY == ratio.mY;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write x then y, the order createFromParcel reads them in.
        dest.writeInt(mX);
        dest.writeInt(mY);
    }
}
