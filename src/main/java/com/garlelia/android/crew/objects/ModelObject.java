package com.garlelia.android.crew.objects;

/**
 * Shared pieces of the objects read from the device's stores (contacts, phone numbers).
 */
public final class ModelObject {

    private ModelObject() {
    }

    /**
     * A row or record lacks the data an object needs, such as a missing cursor column. Readers
     * that walk many rows catch it and skip the row.
     */
    public static class InvalidDataException extends RuntimeException {
        public InvalidDataException(String message) {
            super(message);
        }
    }
}
