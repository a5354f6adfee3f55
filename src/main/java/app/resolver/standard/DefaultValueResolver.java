package app.resolver.standard;

import java.util.Map;

import app.resolver.ValueResolver;

public class DefaultValueResolver implements ValueResolver {

    @Override
    public String post(String url, Map<String, Object> params) {
        // The parameters are flattened first; the flattened map is posted, not the original.
        Map<String, Object> flatMap = TemplateHelper.flatten(params);
        return TemplateHelper.post(url, flatMap);
    }

    @Override
    public boolean download(String url, String filePath) {
        return TemplateHelper.download(url, filePath);
    }
}
