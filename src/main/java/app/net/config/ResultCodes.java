/*
 * Decides whether an ApiResult error code means success.
 */
package app.net.config;

/**
 * The error codes of ApiResult: 0 is success; the others are server errors, HTTP status codes or
 * the client's negative local codes.
 */
public class ResultCodes {

    /**
     * Only 0 is success; every other value is failure, negative local codes included.
     */
    public static boolean isSuccess(int error) {
        return error == 0;
    }
}
