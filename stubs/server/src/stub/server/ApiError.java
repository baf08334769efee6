// Stand-in for the app's API server (stubs/server): a refusal and the codes it answers with.
package stub.server;

/**
 * A refused request: the envelope's code and message, and the HTTP status it goes out with.
 *
 * The app (basic.data.network.error.API_ERROR, ExceptionHandler) handles these codes itself: 1009000004
 * (image captcha required: the screens open the image dialog), 1009000003 (verification failed), and
 * the HTTP statuses 401, 403 and 404, which Retrofit turns into an HttpException that ExceptionHandler
 * maps to its own message. Every other non-zero code reaches the screen's error callback with the
 * server's message, which the screens show; the 2xxx codes below are this stand-in's own, one per
 * kind of refusal, so a test can tell them apart.
 */
final class ApiError extends RuntimeException {
    /** A field is missing or malformed (HTTP 200). */
    static final int BAD_REQUEST = 400;
    /** No, unknown or expired token or refresh token (HTTP 401: the app's UNAUTHORIZED). */
    static final int UNAUTHORIZED = 401;
    /** Wrong x-signature or tenant (HTTP 403: the app's FORBIDDEN). */
    static final int FORBIDDEN = 403;
    /** No such endpoint (HTTP 404: the app's NOT_FOUND). */
    static final int NOT_FOUND = 404;
    /** Wrong HTTP method for the endpoint (HTTP 405). */
    static final int METHOD_NOT_ALLOWED = 405;
    /** Wrong, expired or used verification code, or wrong image captcha (the app's CAPTCHA_VERIFICATION_ERROR). */
    static final int VERIFICATION_FAILED = 1009000003;
    /** An image captcha is required first (the app's IMAGE_CAPTCHA). */
    static final int IMAGE_CAPTCHA_REQUIRED = 1009000004;
    /** The account (phone or email) is not registered. */
    static final int ACCOUNT_NOT_FOUND = 2001;
    /** Password refused: malformed ciphertext, or the account has no password. */
    static final int WRONG_CREDENTIALS = 2002;
    /** The phone or email is already bound (to another account, or to this one). */
    static final int ACCOUNT_IN_USE = 2003;
    /** Third-party sign-in (WeChat, QQ) and third-party binding: never available here. */
    static final int SIGN_IN_UNAVAILABLE = 2004;
    /** A new code was asked for before the resend interval had passed. */
    static final int TOO_FREQUENT = 2005;
    /** Set password when one is set, or change password when none is. */
    static final int PASSWORD_STATE = 2006;
    /** Changing a bound phone or email needs a recent verify-code of the current one. */
    static final int VERIFY_CURRENT_FIRST = 2007;

    final int code;
    final int httpStatus;

    ApiError(int code, String msg) {
        this(code, 200, msg);
    }

    ApiError(int code, int httpStatus, String msg) {
        super(msg, null, false, false);
        this.code = code;
        this.httpStatus = httpStatus;
    }

    static ApiError badRequest(String msg) {
        return new ApiError(BAD_REQUEST, msg);
    }

    static ApiError unauthorized(String msg) {
        return new ApiError(UNAUTHORIZED, 401, msg);
    }
}
