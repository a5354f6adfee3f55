package app.resolver.standard;

import java.util.Map;

import app.resolver.ValueResolver;

public class DefaultValueResolver implements ValueResolver {

    @Override
    public String resolve(String template, Map<String, Object> variables) {
        // Variables are flattened first; the template resolves against the flattened map, not the
        // original.
        Map<String, Object> flatMap = TemplateHelper.flatten(variables);
        return TemplateHelper.resolve(template, flatMap);
    }

    @Override
    public boolean matches(String uri, String expression) {
        return TemplateHelper.matches(uri, expression);
    }
}
