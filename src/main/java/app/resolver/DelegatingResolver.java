/*
 * Keeps one process-wide resolver that forwards post and download calls unchanged to the
 * ValueResolver given at the first init.
 */
package app.resolver;

import java.util.Map;

public class DelegatingResolver implements ValueResolver {
    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    public static volatile DelegatingResolver instance;

    public ValueResolver delegate;

    public DelegatingResolver(ValueResolver valueResolver) {
        this.delegate = valueResolver;
    }

    public static DelegatingResolver getInstance() {
        return instance;
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once. Later calls
     * ignore their argument.
     */
    public static void init(ValueResolver valueResolver) {
        if (instance == null) {
            synchronized (DelegatingResolver.class) {
                if (instance == null) {
                    instance = new DelegatingResolver(valueResolver);
                }
            }
        }
    }

    @Override
    public String post(String url, Map<String, Object> params) {
        return delegate.post(url, params);
    }

    @Override
    public boolean download(String url, String filePath) {
        return delegate.download(url, filePath);
    }
}
