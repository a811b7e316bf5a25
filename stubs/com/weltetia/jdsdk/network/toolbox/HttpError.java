// Stand-in for the maker's network failure (not served): the HTTP-level code and message, and the answer's body
// when the server sent one.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final int responseCode;
    private final String message;
    private final HttpResponse httpResponse;

    public HttpError(int responseCode, String message, HttpResponse httpResponse) {
        this.responseCode = responseCode;
        this.message = message;
        this.httpResponse = httpResponse;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    @Override
    public String toString() {
        return "HttpError " + responseCode + ": " + message;
    }
}
