// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext;

import java.io.IOException;

import retrofit2.Response;

/**
 * An HTTP answer outside 2xx; the response keeps its error body.
 */
public class HttpFailureException extends IOException {
    private final Response<?> response;

    public HttpFailureException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public Response<?> getResponse() {
        return response;
    }
}
