package com.aldelin.appcloud.plugin.sdk.net;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sends HTTP requests and delivers parsed results to IResponseListener callbacks. All the
 * overloads lead to the six-argument request, which defaults to POST and "application/json". That
 * method blocks the calling thread, so background work relies on the async() proxy from
 * AsyncProxy. It reads the listener's generic type to pick a Gson adapter, builds a Request, runs
 * it through HttpUtil and posts the outcome via HandlerUtil.
 */
public class EasyNet extends AsyncProxy<IRequest> implements IRequest {
	
	public static EasyNet newInstance() {
		return new EasyNet();
	}
	
	
	@Override
	public <T> void request(String url, Object params, IResponseListener<T> listener) {
		request( Request.Method.POST, url, params, listener );
	}

	@Override
	public <T> void request(String url, Object params, String contentType, IResponseListener<T> listener) {
		// The explicit content type is kept and the headers are null, which Request.getHeaders
		// turns into an empty map.
		request( Request.Method.POST, url, params,null, contentType,listener );
	}

	@Override
	public <T> void request(Request.Method method, String url, Object params, IResponseListener<T> listener) {
		request( method, url, params,null, listener );
	}

	@Override
	public <T> void request(Request.Method method, String url, Object params,  Map<String, String> headers,IResponseListener<T> listener) {
		request( method, url, params,headers,"application/json", listener );
	}

    @Override
    public <T> void request(Request.Method method, String url, Object params,  Map<String, String> headers,String contentType,IResponseListener<T> listener) {
        // The target type comes from the listener's class, so the listener must implement
        // IResponseListener with a concrete type argument; for example, an anonymous
        // IResponseListener<PluginData> yields PluginData as the parse type.
        final Type type = getReturnType(listener.getClass());

        Request request = new RequestWrapper().wrap(method, url, params,headers,contentType);
        ReflectUtil reflectUtil = new ReflectUtil(type);

        IConverter converter = GsonUtil.newInstance().getConverter(type);
        // The ReflectUtil wrapper only delegates, so generate() here is HttpUtil.generate doing
        // the network round trip on this thread.
        IResponseGenerator generator = reflectUtil.newGenerator(new HttpUtil(request,converter));
        try {
            final Response response = generator.generate();
            // A non-2xx response reaches onError with 3 and 20105 and its error body is not passed
            // on; an IOException, including a malformed URL or the -1 status case, reaches onError
            // with 3 and 20102 and the exception message.
            if (response.isSuccess()) {
                HandlerUtil.post(new Runnable(){
                    @Override
                    public void run() {
                        // Unchecked cast; the body's type is the one the adapter was built for
                        // from the listener's type argument.
                        listener.onSuccess((T) response.body());
                    }
                });
            }else {
                HandlerUtil.post(new Runnable(){
                    @Override
                    public void run() {
                        listener.onError(3,20105,"server response exception",null);
                    }
                });
            }
        } catch (final IOException e) {
            HandlerUtil.post(new Runnable(){
                @Override
                public void run() {
                    listener.onError(3,20102,e.getMessage(),null);
                }
            });
        }
    }
    /**
     * Checks the interfaces declared directly on each class, then moves to its superclass, and
     * returns null if no IResponseListener type argument is found anywhere up the chain.
     */
    private Type getReturnType(Class<?> clazz) {
        Type type = null;
        while (type == null && clazz != null) {
            type = getGenericType(clazz.getGenericInterfaces());
            if (type == null) {
                clazz = (Class<?>) clazz.getGenericSuperclass();
            }
        }
        return type;
    }

    /**
     * Matches by the raw type's class name and returns the first type argument of the first
     * IResponseListener found.
     */
    private Type getGenericType(Type[] interfaces) {
        final int interfaceLength = interfaces.length;

        for (int i = 0; i < interfaceLength; i++) {
            final ParameterizedType parameterizedType = (ParameterizedType) interfaces[i];

            if (((Class<?>) parameterizedType.getRawType()).getName().equals(IResponseListener.class.getName())) {
                return parameterizedType.getActualTypeArguments()[0];
            }
        }
        return null;
    }

}
