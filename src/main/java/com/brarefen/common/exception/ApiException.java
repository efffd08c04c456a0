package com.brarefen.common.exception;

/**
 * A failed request as the screens see it: a message to show and the HTTP status (-1 when the
 * request got no answer).
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
