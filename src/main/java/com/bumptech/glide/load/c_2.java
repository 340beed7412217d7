/*
 * Runs a list of header parsers in order and returns the first answer any of them gives: an int,
 * where -1 means no answer, or an ImageType, where UNKNOWN means none. The methods a and c probe
 * one InputStream and reset it to a single mark between parsers. The methods b and d hand each
 * attempt to a reader that opens its own stream from a file descriptor. An empty parser list
 * yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import p2.w_2;

public final class c_2 {
   public static int a(List<ImageHeaderParser> parsers, InputStream stream, j2.b_2 pool) throws IOException {
      int result = -1;
      if(stream == null) {
         return -1;
      }
      // The mark/reset calls below need mark support, so a stream without it is wrapped in w_2
      // using the pool.
      if(!stream.markSupported()) {
         stream = new w_2(stream, pool);
      }

      // 5 MB read limit while the parsers probe the header
      stream.mark(5242880);
      int size = parsers.size();
      for(int index = 0; index < size; ++index) {
         ImageHeaderParser parser = parsers.get(index);
         int value;
         try {
            value = parser.b(stream, pool);
         } finally {
            // Reset sits in finally, so every parser starts from the same marked position even if
            // the previous one threw; the exception still propagates and later parsers are not
            // tried.
            stream.reset();
         }

         if(value != -1) {
            result = value;
            break;
         }
      }

      return result;
   }

   public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, InputStream stream, j2.b_2 pool)
           throws IOException {
      if(stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      }
      if(!stream.markSupported()) {
         stream = new w_2(stream, pool);
      }

      // 5 MB read limit while the parsers probe the header
      stream.mark(5242880);
      int size = parsers.size();
      ImageHeaderParser.ImageType type;
      for(int index = 0; index < size; ++index) {
         ImageHeaderParser parser = parsers.get(index);
         try {
            type = parser.c(stream);
         } finally {
            stream.reset();
         }

         if(type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type;
         }
      }

      type = ImageHeaderParser.ImageType.UNKNOWN;
      return type;
   }

   public static int b(List<ImageHeaderParser> parsers, a_2 reader) throws IOException {
      int size = parsers.size();

      for(int index = 0; index < size; ++index) {
         ImageHeaderParser parser = parsers.get(index);
         // The interface declares no methods, so the reader is cast to the b_2 class to call
         // a(parser), which opens a new stream for each parser.
         int value = ((com.bumptech.glide.load.b_2) reader).a(parser);
         if(value != -1) {
            return value;
         }
      }

      return -1;
   }

   public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, b_2 reader) throws IOException {
      int size = parsers.size();

      for(int index = 0; index < size; ++index) {
         ImageHeaderParser parser = parsers.get(index);
         ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) reader).a(parser);
         if(type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type;
         }
      }
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   public interface a_2 {
   }

   public interface b_2 {
   }
}
