// Stand-in for the maker's own Retrofit extension (retrofit2.ext, not served by any registry).
package retrofit2.ext;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the trust manager of an OkHttp client from the trust sources chosen.
 */
public class X509TrustManagerBuilder {
    private final List<X509TrustManager> delegates = new ArrayList<>();

    public X509TrustManagerBuilder trustWhatSystemTrust() {
        delegates.add(X509TrustManagerImpl.systemTrustManager());
        return this;
    }

    public X509TrustManagerImpl build() {
        return new X509TrustManagerImpl(new ArrayList<>(delegates));
    }

    public static SSLSocketFactory createSSLSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
