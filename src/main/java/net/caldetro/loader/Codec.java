package net.caldetro.loader;

import java.io.IOException;

/**
 * Writes values to a Request and reads them from a Payload.
 */
public interface Codec {
   /**
    * args is {Request out, Long key, Object value}.
    */
   void write(Object[] args) throws IOException;

   /**
    * args is {Payload in, Long key}.
    */
   Object read(Object[] args) throws IOException;
}
