/*
 * Wraps a response generator in an inner generator that passes generate and newInstance straight
 * through to it. EasyNet sends HttpUtil through this wrapper, so its behaviour is exactly that of
 * the wrapped generator.
 */
package com.aldelin.appcloud.plugin.sdk.net;

import java.io.IOException;
import java.lang.reflect.Type;

public class ReflectUtil<T> {

    private Type type;

    public ReflectUtil(Type type) {
        this.type = type;
    }

    public IResponseGenerator<T> newGenerator(IResponseGenerator<T> responseGenerator) {
        return new ResponseGenerator<>(responseGenerator);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its ReflectUtil; its own T
     * shadows the outer type parameter.
     */
    class ResponseGenerator<T> implements IResponseGenerator<T> {
        private IResponseGenerator<T> responseGenerator;

        public ResponseGenerator(IResponseGenerator responseGenerator) {
            this.responseGenerator = responseGenerator;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return this.newInstance();
        }

        @Override
        public Response<T> generate() throws IOException {
            return responseGenerator.generate();
        }

        @Override
        public IResponseGenerator<T> newInstance() {
            return responseGenerator.newInstance();
        }


    }
}
