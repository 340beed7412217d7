/*
 * Returns a parser's int answer from b(stream, pool), read through a new w_2 over the rewinder's
 * file descriptor; c_2.b calls this for each parser until one gives a value other than -1.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import p2.w_2;

public final class b_2 implements c_2.a_2 {
   public final ParcelFileDescriptorRewinder a;
   public final j2.b_2 b;

   public b_2(ParcelFileDescriptorRewinder rewinder, j2.b_2 pool) {
      this.a = rewinder;
      this.b = pool;
   }

   public final int a(ImageHeaderParser parser) throws IOException {
      w_2 stream = null;

      int result;
      try {
         stream = new w_2(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
         result = parser.b(stream, this.b);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
               ;
            }
         }

         // This runs after close, even on failure, and its result is discarded.
         this.a.a();
      }

      return result;
   }
}
