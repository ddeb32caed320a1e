/*
 * Checked loader exception that carries an optional message and no cause.
 */
package net.caldetro.loader;

public class LoaderMessageException extends LoaderException {
   public LoaderMessageException(String message) {
      super(message);
   }

   public LoaderMessageException() {
      super();
   }
}
