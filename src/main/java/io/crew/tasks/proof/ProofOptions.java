/*
 * Immutable, serializable record of the proof a task needs: whether a photo and a signature are
 * required, plus a note. Being Serializable, it can be put in a Bundle. The note is stored as
 * given, null included.
 */
package io.crew.tasks.proof;

import java.io.Serializable;

public final class ProofOptions implements Serializable {

    private final String note;
    private final boolean photoRequired;
    private final boolean signatureRequired;

    public ProofOptions(boolean photoRequired, boolean signatureRequired, String note) {
        this.photoRequired = photoRequired;
        this.signatureRequired = signatureRequired;
        this.note = note;
    }

    public final boolean getPhotoRequired() {
        return this.photoRequired;
    }

    public final String getNote() {
        return this.note;
    }

    public final boolean getSignatureRequired() {
        return this.signatureRequired;
    }

}
