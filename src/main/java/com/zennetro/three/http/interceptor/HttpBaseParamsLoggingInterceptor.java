package com.zennetro.three.http.interceptor;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

import android.content.Context;

import okio.Buffer;

import java.io.IOException;

public class HttpBaseParamsLoggingInterceptor implements Interceptor {

   private String uid;
   private Context context;

   private int version;

   public HttpBaseParamsLoggingInterceptor(Context context,int version) {
      this.context = context;
      this.version=version;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {

      Request request = chain.request();

      Request.Builder newBuilder = request.newBuilder();

      // The builder is seeded from the incoming request and handed the string form of request.url().
      // The rebuilt request r, not the original, is what goes to chain.proceed.
      newBuilder.url(request.url().toString());

      Request r = newBuilder.build();


      return chain.proceed(r);
   }



   /**
    * The body is written into a fresh Buffer and buffer.readUtf8() is returned. An IOException gives
    * back the fixed text "did not work" instead of being thrown.
    */
   private String bodyToString(final RequestBody body){
      try {
         final Buffer buffer = new Buffer();
         body.writeTo(buffer);
         return buffer.readUtf8();
      } catch (final IOException e) {
         return "did not work";
      }
   }


}
