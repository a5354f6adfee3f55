package app.resolver;

import java.util.Map;

/**
 * Fills templates from a variable map and tests URIs against expressions.
 */
public interface ValueResolver {
    String resolve(String template, Map<String, Object> map);
    boolean matches(String uri, String expression);
}
