package com.norsarel.engage.api.nolo.model.error;

import c.h.c.d0.b;

import java.util.List;

public class NoloAPIErrors {
    @b("Errors")
    public List<NoloAPIError> errors;

    /**
     * Returns null when the list is absent or empty, so callers must null-check before reading the
     * error.
     */
    public NoloAPIError getFirstError() {
        if (errors != null && !errors.isEmpty()) {
            return errors.get(0);
        }
        return null;
    }
}
