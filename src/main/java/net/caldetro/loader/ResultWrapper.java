/*
 * Decodes a Timestamp by reading a Date with the wrapped codec and copying its milliseconds;
 * writing is passed on unchanged.
 */
package net.caldetro.loader;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Codec of java.sql.Timestamp through the codec of java.util.Date.
 */
public final class ResultWrapper implements Codec {
   private final Codec dateCodec;

   public ResultWrapper(Codec dateCodec) {
      this.dateCodec = dateCodec;
   }

   @Override
   public void write(Object[] args) throws IOException {
      this.dateCodec.write(args);
   }

   @Override
   public Object read(Object[] args) throws IOException {
      Date date = (Date) this.dateCodec.read(args);
      // A null read by the date codec stays null.
      return date == null ? null : new Timestamp(date.getTime());
   }
}
