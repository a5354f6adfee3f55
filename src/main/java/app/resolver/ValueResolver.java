package app.resolver;

import java.util.Map;

/**
 * Posts a parameter map to a URL as a form, and downloads a URL into a file.
 */
public interface ValueResolver {
    String post(String url, Map<String, Object> params);
    boolean download(String url, String filePath);
}
