/*
 * A checked exception that can be made with or without a message.
 */
package net.caldetro.loader;

public class LoaderException extends Exception {
   public LoaderException(String message) {
      super(message);
   }

   public LoaderException() {
      super();
   }
}
