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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Decides which classes and fields Gson skips when serializing and deserializing.
 */
public final class d_2 implements TypeAdapterFactory, Cloneable {
   public static final d_2 a = new d_2();
   // -1.0 means no version limit is set
   private double b = -1.0D;
   // skipped field modifiers: transient | static
   private int c = 136;
   private boolean d = true;
   private boolean e;
   private List<ExclusionStrategy> f = Collections.<ExclusionStrategy>emptyList();
   private List<ExclusionStrategy> g = Collections.<ExclusionStrategy>emptyList();

   protected Object clone() {
      return this.a();
   }

   protected d_2 a() {
      try {
         return (d_2)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      Class<? super T> rawType = type.getRawType();
      boolean excludeClass = this.a(rawType);
      final boolean skipSerialize = excludeClass || this.b(rawType, true);
      final boolean skipDeserialize = excludeClass || this.b(rawType, false);
      // Returning null lets Gson try the next factory when the type is kept in both directions.
      return !skipSerialize && !skipDeserialize?null:new TypeAdapter<T>() {
         private TypeAdapter<T> f;

         @Override
         public T read(JsonReader in) throws IOException {
            if(skipDeserialize) {
               // The value is consumed even though it is dropped, so the reader stays on the next
               // token.
               in.skipValue();
               return null;
            } else {
               return this.b().read(in);
            }
         }

         @Override
         public void write(JsonWriter out, T value) throws IOException {
            if(skipSerialize) {
               out.nullValue();
            } else {
               this.b().write(out, value);
            }

         }

         // lazily fetches the next adapter in the chain
         private TypeAdapter<T> b() {
            TypeAdapter<T> adapter = this.f;
            if(adapter == null) {
               // getDelegateAdapter skips this factory, so this adapter is never handed back to
               // itself.
               adapter = gson.getDelegateAdapter(d_2.this, type);
               this.f = adapter;
            }

            return adapter;
         }
      };
   }

   public boolean a(Field field, boolean serialize) {
      // For example, a transient field has modifier bit 0x80, and 0x80 & 136 is not zero, so it is
      // skipped.
      if((this.c & field.getModifiers()) != 0) {
         return true;
      } else if(this.b != -1.0D && !this.a(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
         return true;
      } else if(field.isSynthetic()) {
         return true;
      } else {
         if(this.e) {
            Expose annotation = field.getAnnotation(Expose.class);
            // With expose-only on, a field without @Expose is skipped both ways. An annotated
            // field is skipped only in a direction whose flag is false.
            if(annotation == null || !serialize && !annotation.deserialize() || serialize && !annotation.serialize()) {
               return true;
            }
         }

         if(!this.d && this.c(field.getType())) {
            return true;
         } else if(this.b(field.getType())) {
            return true;
         } else {
            // f holds the serialization strategies and g the deserialization ones. Any single
            // match skips the field.
            List alist = serialize?this.f:this.g;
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

   private boolean a(Class<?> clazz) {
      // A version of -1.0 turns the @Since and @Until checks off.
      if(this.b != -1.0D && !this.a(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
         return true;
      } else if(!this.d && this.c(clazz)) {
         return true;
      } else {
         return this.b(clazz);
      }
   }

   public boolean a(Class<?> clazz, boolean serialize) {
      return this.a(clazz) || this.b(clazz, serialize);
   }

   private boolean b(Class<?> clazz, boolean serialize) {
      Iterator iterator = (serialize?this.f:this.g).iterator();

      ExclusionStrategy exclusionStrategy;
      do {
         if(!iterator.hasNext()) {
            return false;
         }

         exclusionStrategy = (ExclusionStrategy)iterator.next();
      } while(!exclusionStrategy.shouldSkipClass(clazz));

      return true;
   }

   private boolean b(Class<?> clazz) {
      // Enum constants that have bodies compile to anonymous classes, so enums are exempt here.
      return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
   }

   private boolean c(Class<?> clazz) {
      return clazz.isMemberClass() && !this.d(clazz);
   }

   // true if the class is static
   private boolean d(Class<?> clazz) {
      return (clazz.getModifiers() & 8) != 0;
   }

   private boolean a(Since since, Until until) {
      return this.a(since) && this.a(until);
   }

   private boolean a(Since annotation) {
      // A field is kept when its @Since value is at or below the version. At version 1.1,
      // @Since(1.2) is excluded and @Since(1.0) is kept.
      return annotation == null || !(annotation.value() > this.b);
   }

   private boolean a(Until annotation) {
      // A field is kept only when its @Until value is above the version. At version 1.1,
      // @Until(1.1) is excluded.
      return annotation == null || !(annotation.value() <= this.b);
   }
}
