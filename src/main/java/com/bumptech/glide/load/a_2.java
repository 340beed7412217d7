/*
 * Detects an image's type by opening a new FileInputStream on the rewinder's file descriptor,
 * wrapping it in a w_2 backed by the pool, and passing it to the parser's c method; c_2.d calls
 * this once for each parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import p2.w_2;

public final class a_2 implements c_2.b_2 {
   public final ParcelFileDescriptorRewinder a;
   public final j2.b_2 b;

   public a_2(ParcelFileDescriptorRewinder rewinder, j2.b_2 pool) {
      this.a = rewinder;
      this.b = pool;
   }

   public final ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
      w_2 stream = null;

      ImageHeaderParser.ImageType type;
      try {
         stream = new w_2(new FileInputStream(a.a().getFileDescriptor()), b);
         type = parser.c(stream);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
               ;
            }
         }

         // The rewinder's a() runs again after the stream is closed, even when parsing throws, and
         // its return value is dropped.
         a.a();
      }

      return type;
   }
}
