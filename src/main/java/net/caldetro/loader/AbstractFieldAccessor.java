package net.caldetro.loader;

/**
 * One field as it is written to a JsonWriter and read from a JsonReader.
 */
public abstract class AbstractFieldAccessor {
   final String name;
   final boolean serialized;
   final boolean deserialized;

   protected AbstractFieldAccessor(String name, boolean serialized, boolean deserialized) {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
   }

   /**
    * args is {Long seed, JsonWriter, Object target}: writes the field's value.
    */
   public abstract void prepareField(Object[] args);

   /**
    * args is {Long seed, JsonReader, Object target}: reads a value into the field.
    */
   public abstract void setFieldValue(Object[] args);

   /**
    * args is {Long seed, Object target}: whether the field is to be written.
    */
   public abstract boolean isFieldChanged(Object[] args);
}
