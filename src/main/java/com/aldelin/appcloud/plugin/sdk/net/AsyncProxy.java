/*
 * Base InvocationHandler that turns calls on an interface into fire-and-forget tasks on a thread
 * pool. A subclass both extends AsyncProxy<T> and implements T; async() builds a dynamic proxy for
 * T whose calls are re-run on the subclass instance on a pool thread. Only void methods are
 * allowed, because the caller returns before the work runs.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncProxy<T> implements InvocationHandler {
    /**
     * Shared by every instance built with the no-argument constructor, so at most three proxied
     * calls run at the same time across all of them.
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(3);
    private final ExecutorService mThreadPool;

    public AsyncProxy() {
        mThreadPool = THREAD_POOL;
    }

    public AsyncProxy(ExecutorService threadPool) {
        mThreadPool = threadPool;
    }

    /**
     * Walks up the superclass chain to the first parameterized supertype and takes its first type
     * argument, which must be an interface class for Proxy. Example: EasyNet extends
     * AsyncProxy<IRequest>, so the proxy implements IRequest.
     */
    public T async() {
        // 找到AsyncProxy第一个泛型参数
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        type = ((ParameterizedType) type).getActualTypeArguments()[0];

        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{(Class<?>) type}, this);
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable {
        // Non-void methods are rejected on the caller's thread, since no result exists when invoke
        // returns.
        if (method.getReturnType() != void.class) {
            throw new RuntimeException("The return type of proxy method must be void.");
        }

        mThreadPool.submit(new Runnable() {
            @Override public void run() {
                try {
                    // Invoked on this handler rather than on the proxy, so the subclass's real
                    // implementation runs instead of looping back into invoke; reflection failures
                    // are printed and dropped.
                    method.invoke(AsyncProxy.this, args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });

        return null;
    }
}
