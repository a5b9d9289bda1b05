package io.crew.files.browser;

import u9.c_2;

public enum FilterOption {
    /**
     * The annotation value and jsonKey are the same string, so change both together.
     */
    @c_2("organization")
    ORGANIZATION("organization"),

    @c_2("enterprise")
    ENTERPRISE("enterprise");

    private final String jsonKey;

    FilterOption(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public final String getJsonKey() {
        return jsonKey;
    }
}
