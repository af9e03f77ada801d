package com.zennetro.three.http.interceptor;

import a.aa;
import a.ab;
import a.t;
import a.z;

import android.content.Context;

import b.c_2;

import java.io.IOException;

public class HttpBaseParamsLoggingInterceptor implements t {

   private String uid;
   private Context context;

   private int version;

   public HttpBaseParamsLoggingInterceptor(Context context,int version) {
      this.context = context;
      this.version=version;
   }

   @Override
   public ab intercept(t.a_2 chain) throws IOException {

      z request = chain.a();

      z.a_2 newbuilder = request.e();

      // The builder is seeded from the incoming request and handed the string form of request.a().
      // The rebuilt request r, not the original, is what goes to chain.a.
      newbuilder.a(request.a().toString());

      z r = newbuilder.a();


      ab response = chain.a(r);



      return response;
   }



   /**
    * The body is written into a fresh c_2 buffer and buffer.o() is returned. An IOException gives
    * back the fixed text "did not work" instead of being thrown.
    */
   private String bodyToString(final aa request){
      try {
         final aa copy = request;
         final c_2 buffer = new c_2();
         copy.writeTo(buffer);
         return buffer.o();
      } catch (final IOException e) {
         return "did not work";
      }
   }


}
