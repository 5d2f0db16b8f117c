// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext;

import java.io.IOException;

/**
 * An answer that arrived but reports a business failure; it carries the parsed answer.
 */
public class BizFailureException extends IOException {
    private final Object bizData;

    public BizFailureException(String message, Object bizData) {
        super(message);
        this.bizData = bizData;
    }

    public Object getBizData() {
        return bizData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBizDataCast() {
        return (T) bizData;
    }
}
