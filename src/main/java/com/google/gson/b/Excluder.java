/*
 * Decides whether Gson leaves a class or a field out of its JSON in each direction. It combines
 * fixed rules (a modifier mask, @Since and @Until against a version, synthetic fields, non-static
 * member, anonymous and local types, and an @Expose-only mode) with separate ExclusionStrategy
 * lists for writing and reading. As a TypeAdapterFactory, create wraps an excluded type in an
 * adapter that writes null or skips the incoming value. excludeField also applies the inner,
 * anonymous and local rules to a field's declared type.
 */
package com.google.gson.b;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Decides which classes and fields Gson skips when serializing and deserializing.
 */
public final class Excluder implements TypeAdapterFactory, Cloneable {
   public static final Excluder DEFAULT = new Excluder();
   // -1.0 means no version limit is set
   private double version = -1.0D;
   // skipped field modifiers: transient | static
   private int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
   /**
    * When false, non-static member classes are excluded, both as types in create and as field
    * types in excludeField.
    */
   private boolean serializeInnerClasses = true;
   private boolean requireExpose;
   /**
    * These are consulted when serializing; the list on the next line is used when deserializing.
    * The empty defaults add no exclusions.
    */
   private List<ExclusionStrategy> serializationStrategies = Collections.<ExclusionStrategy>emptyList();
   private List<ExclusionStrategy> deserializationStrategies = Collections.<ExclusionStrategy>emptyList();

   protected Object clone() {
      return this.copy();
   }

   /**
    * Object.clone copies the fields one by one, so the copy shares the same strategy list objects
    * as this Excluder.
    */
   protected Excluder copy() {
      try {
         return (Excluder)super.clone();
      } catch (CloneNotSupportedException e) {
         // Not reached while Excluder implements Cloneable; wrapping the exception keeps the
         // checked exception out of the signature.
         throw new AssertionError(e);
      }
   }

   @Override
   public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      Class<? super T> rawType = type.getRawType();
      // The fixed class rules hold for both directions, so they are computed once. A type skipped
      // only for reading still gets the wrapper, and its writes pass through to the delegate.
      boolean excludeClass = this.excludeClassChecks(rawType);
      final boolean skipSerialize = excludeClass || this.excludeClassInStrategy(rawType, true);
      final boolean skipDeserialize = excludeClass || this.excludeClassInStrategy(rawType, false);
      // Returning null lets Gson try the next factory when the type is kept in both directions.
      return !skipSerialize && !skipDeserialize?null:new TypeAdapter<T>() {
         private TypeAdapter<T> delegate;

         @Override
         public T read(JsonReader in) throws IOException {
            if(skipDeserialize) {
               // The value is consumed even though it is dropped, so the reader stays on the next
               // token.
               in.skipValue();
               return null;
            } else {
               return this.delegate().read(in);
            }
         }

         @Override
         public void write(JsonWriter out, T value) throws IOException {
            if(skipSerialize) {
               out.nullValue();
            } else {
               this.delegate().write(out, value);
            }

         }

         // lazily fetches the next adapter in the chain
         private TypeAdapter<T> delegate() {
            // The delegate is looked up on first use rather than in create, so a direction that is
            // always skipped never asks Gson for a delegate.
            TypeAdapter<T> adapter = this.delegate;
            if(adapter == null) {
               // getDelegateAdapter skips this factory, so this adapter is never handed back to
               // itself.
               adapter = gson.getDelegateAdapter(Excluder.this, type);
               this.delegate = adapter;
            }

            return adapter;
         }
      };
   }

   public boolean excludeField(Field field, boolean serialize) {
      // For example, a transient field has modifier bit 0x80, and 0x80 & 136 is not zero, so it is
      // skipped.
      if((this.modifiers & field.getModifiers()) != 0) {
         return true;
      } else if(this.version != -1.0D && !this.isValidVersion(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
         return true;
      } else if(field.isSynthetic()) {
         return true;
      } else {
         if(this.requireExpose) {
            Expose annotation = field.getAnnotation(Expose.class);
            // With expose-only on, a field without @Expose is skipped both ways. An annotated
            // field is skipped only in a direction whose flag is false.
            if(annotation == null || !serialize && !annotation.deserialize() || serialize && !annotation.serialize()) {
               return true;
            }
         }

         // From here the rules test the field's declared type, not the class that declares the
         // field.
         if(!this.serializeInnerClasses && this.isInnerClass(field.getType())) {
            return true;
         } else if(this.isAnonymousOrLocal(field.getType())) {
            return true;
         } else {
            // Any single match skips the field.
            List alist = serialize?this.serializationStrategies:this.deserializationStrategies;
            if(!alist.isEmpty()) {
               FieldAttributes fieldAttributes = new FieldAttributes(field);
               Iterator iterator = alist.iterator();

               while(iterator.hasNext()) {
                  ExclusionStrategy exclusionStrategy = (ExclusionStrategy)iterator.next();
                  if(exclusionStrategy.shouldSkipField(fieldAttributes)) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   /**
    * Holds the class rules that do not depend on direction; both create and excludeClass use them.
    */
   private boolean excludeClassChecks(Class<?> clazz) {
      // A version of -1.0 turns the @Since and @Until checks off.
      if(this.version != -1.0D && !this.isValidVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
         return true;
      } else if(!this.serializeInnerClasses && this.isInnerClass(clazz)) {
         return true;
      } else {
         return this.isAnonymousOrLocal(clazz);
      }
   }

   public boolean excludeClass(Class<?> clazz, boolean serialize) {
      return this.excludeClassChecks(clazz) || this.excludeClassInStrategy(clazz, serialize);
   }

   /**
    * Walks the list for the given direction and returns true at the first strategy whose
    * shouldSkipClass is true; an empty list returns false at once.
    */
   private boolean excludeClassInStrategy(Class<?> clazz, boolean serialize) {
      Iterator iterator = (serialize?this.serializationStrategies:this.deserializationStrategies).iterator();

      ExclusionStrategy exclusionStrategy;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         exclusionStrategy = (ExclusionStrategy)iterator.next();
      } while(!exclusionStrategy.shouldSkipClass(clazz));

      return true;
   }

   private boolean isAnonymousOrLocal(Class<?> clazz) {
      // Enum constants that have bodies compile to anonymous classes, so enums are exempt here.
      return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
   }

   private boolean isInnerClass(Class<?> clazz) {
      // Only non-static member classes count, so a static nested class is kept even when
      // serializeInnerClasses is false.
      return clazz.isMemberClass() && !this.isStatic(clazz);
   }

   private boolean isStatic(Class<?> clazz) {
      return (clazz.getModifiers() & Modifier.STATIC) != 0;
   }

   private boolean isValidVersion(Since since, Until until) {
      // Both bounds must pass, and a missing annotation passes its half. At version 1.1, a field
      // with @Since(1.0) and @Until(2.0) is kept.
      return this.isValidSince(since) && this.isValidUntil(until);
   }

   private boolean isValidSince(Since annotation) {
      // A field is kept when its @Since value is at or below the version. At version 1.1,
      // @Since(1.2) is excluded and @Since(1.0) is kept.
      return annotation == null || !(annotation.value() > this.version);
   }

   private boolean isValidUntil(Until annotation) {
      // A field is kept only when its @Until value is above the version. At version 1.1,
      // @Until(1.1) is excluded.
      return annotation == null || !(annotation.value() <= this.version);
   }
}
