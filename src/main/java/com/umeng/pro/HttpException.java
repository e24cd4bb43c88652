package com.umeng.pro;

import androidx.annotation.Nullable;

import java.io.IOException;

/** Default exception thrown when an HTTP request fails. */
public final class HttpException extends IOException {
    /**
     * Marks a failure whose HTTP status is not known.
     */
    public static final int UNKNOWN_STATUS_CODE = -1;

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    /**
     * Constructs a new {@code HttpException}.
     *
     * @param statusCode The http status code.
     */
    public HttpException(int statusCode) {
        // The message includes the code, for example 404 gives "Http request failed with status
        // code: 404".
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    /**
     * Returns the http status code associated with the failure if it is known, or {@link
     * #UNKNOWN_STATUS_CODE} otherwise.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Constructs a new {@code HttpException} with the specified detail message.
     *
     * @param message The detail message.
     */
    public HttpException(String message) {
        // The message-only form records UNKNOWN_STATUS_CODE.
        this(message, UNKNOWN_STATUS_CODE);
    }

    /**
     * Constructs a new {@code HttpException} with the specified detail message and http status code.
     *
     * @param message The detail message.
     * @param statusCode The http status code.
     */
    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    /**
     * Constructs a new {@code HttpException} with the specified detail message, http status code, and
     * cause.
     *
     * @param message The detail message.
     * @param statusCode The http status code.
     * @param cause The cause.
     */
    public HttpException(String message, int statusCode, @Nullable Throwable cause) {
        super(message, cause);
        // cause may be null.
        this.statusCode = statusCode;
    }
}
