package com.aldelin.cmm.lib.framework.http.newsystem;

import com.aldelin.cmm.lib.framework.pojo.XCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

 public class TokenInterceptor implements Interceptor {
     @Override
     public Response intercept(Chain chain) throws IOException {
         // The token is read on every request, so a token updated in XCache applies to the next
         // call. A null token still gives the value "bearer null".
         // Before the first sign-in no user is cached, and the token is then null too.
         String token = XCache.getIt().getUser() == null ? null : XCache.getIt().getUser().getAccess_token();
         // addHeader appends rather than replaces, so a call that passes its own auth header
         // carries two auth values.
         Request authorised = chain.request().newBuilder()
                 .addHeader("auth", "bearer " + token)
                 .build();
         return chain.proceed(authorised);
     }
 }
