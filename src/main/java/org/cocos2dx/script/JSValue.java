package org.cocos2dx.script;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a JavaScript value that can be passed between Java and JavaScript.
 * It encapsulates various JavaScript data types including primitives and arrays.
 * Use the static factory methods to create instances.
 */
public class JSValue implements Parcelable, Serializable {
    
    /**
     * Parcel reads go through the parcel constructor, so the type is recovered from the bundle
     * rather than written separately.
     */
    public static final Creator<JSValue> CREATOR = new Creator<JSValue>() {
        @Override
        public JSValue createFromParcel(Parcel in) {
            return new JSValue(in);
        }

        @Override
        public JSValue[] newArray(int size) {
            return new JSValue[size];
        }
    };
    
    /**
     * These integer codes, not the ordinals, are what is stored under KEY_TYPE. Renumbering one
     * changes how every bundle or parcel already written decodes.
     */
    public enum Type {
        NULL(0),
        BOOLEAN(1),
        NUMBER(2),
        STRING(3),
        INT8_ARRAY(4),
        INT16_ARRAY(5),
        INT32_ARRAY(6),
        FLOAT32_ARRAY(7),
        FLOAT64_ARRAY(8),
        STRING_ARRAY(9),
        BOOLEAN_ARRAY(10),
        MAP(11),
        OBJECT_ARRAY(12);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code not listed decodes as NULL instead of failing. This includes a missing code,
         * which callers read with NULL's code as the default. A malformed bundle therefore reads
         * back as a null value.
         */
        public static Type fromValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NULL; // Default fallback
        }
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Both keys share one bundle per value. Map entries live in a separate nested bundle, so a
     * user key equal to one of these cannot overwrite the type or the value.
     */
    private static final String KEY_TYPE = "_jsvalue_type";
    private static final String KEY_VALUE = "_jsvalue_value";
    
    private final Bundle bundle;
    private final Type type;

    /**
     * Private constructor used by factory methods.
     * 
     * @param type the JavaScript type
     * @param bundle the bundle containing encoded data
     */
    private JSValue(Type type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
        // The type code is written into the bundle itself so the bundle alone is enough to rebuild
        // the value. writeToParcel, the parcel constructor and getMapValue all rely on finding it
        // under KEY_TYPE.
        this.bundle.putInt(KEY_TYPE, type.getValue());
    }

    /**
     * Private constructor for creating JSValue from a bundle (used for Map deserialization).
     * 
     * @param bundle the bundle containing the data
     */
    private JSValue(Bundle bundle) {
        this.bundle = bundle;
        // A bundle without KEY_TYPE yields NULL here.
        this.type = Type.fromValue(bundle.getInt(KEY_TYPE, Type.NULL.getValue()));
    }

    /**
     * Creates a JSValue representing null.
     * 
     * @return a JSValue of type NULL
     */
    public static JSValue createNull() {
        return new JSValue();
    }

    /**
     * Creates a JSValue representing a boolean value.
     * 
     * @param value the boolean value
     * @return a JSValue of type BOOLEAN
     */
    public static JSValue createBoolean(boolean value) {
        final var bundle = new Bundle();
        bundle.putBoolean(KEY_VALUE, value);
        return new JSValue(Type.BOOLEAN, bundle);
    }

    /**
     * Creates a JSValue representing a number value (double).
     * 
     * @param value the double value
     * @return a JSValue of type NUMBER
     */
    public static JSValue createNumber(double value) {
        final var bundle = new Bundle();
        bundle.putDouble(KEY_VALUE, value);
        return new JSValue(Type.NUMBER, bundle);
    }

    /**
     * Creates a JSValue representing a number value (float).
     * 
     * @param value the float value
     * @return a JSValue of type NUMBER
     */
    public static JSValue createNumber(float value) {
        final var bundle = new Bundle();
        // The float widens to double exactly, so getFloatValue narrows it back without loss.
        bundle.putDouble(KEY_VALUE, value);
        return new JSValue(Type.NUMBER, bundle);
    }

    /**
     * Creates a JSValue representing a number value (long).
     * 
     * @param value the long value
     * @return a JSValue of type NUMBER
     */
    public static JSValue createNumber(long value) {
        // Stored as a double, so longs beyond 2^53 lose precision. For example, 9007199254740993L
        // reads back as 9007199254740992.
        final var bundle = new Bundle();
        bundle.putDouble(KEY_VALUE, value);
        return new JSValue(Type.NUMBER, bundle);
    }

    /**
     * Creates a JSValue representing a number value (int).
     * 
     * @param value the int value
     * @return a JSValue of type NUMBER
     */
    public static JSValue createNumber(int value) {
        final var bundle = new Bundle();
        bundle.putDouble(KEY_VALUE, value);
        return new JSValue(Type.NUMBER, bundle);
    }

    /**
     * Creates a JSValue representing a string value.
     * 
     * @param value the string value
     * @return a JSValue of type STRING
     */
    public static JSValue createString(String value) {
        final var bundle = new Bundle();
        bundle.putString(KEY_VALUE, value);
        return new JSValue(Type.STRING, bundle);
    }

    /**
     * Creates a JSValue representing an Int8Array.
     * 
     * @param value the byte array
     * @return a JSValue of type INT8_ARRAY
     */
    public static JSValue createInt8Array(byte[] value) {
        final var bundle = new Bundle();
        bundle.putByteArray(KEY_VALUE, value);
        return new JSValue(Type.INT8_ARRAY, bundle);
    }    /**
     * Creates a JSValue representing an Int16Array.
     * 
     * @param value the short array
     * @return a JSValue of type INT16_ARRAY
     */
    public static JSValue createInt16Array(short[] value) {
        final var bundle = new Bundle();
        bundle.putShortArray(KEY_VALUE, value);
        return new JSValue(Type.INT16_ARRAY, bundle);
    }

    /**
     * Creates a JSValue representing an Int32Array.
     * 
     * @param value the int array
     * @return a JSValue of type INT32_ARRAY
     */
    public static JSValue createInt32Array(int[] value) {
        final var bundle = new Bundle();
        bundle.putIntArray(KEY_VALUE, value);
        return new JSValue(Type.INT32_ARRAY, bundle);
    }    /**
     * Creates a JSValue representing a Float32Array.
     * 
     * @param value the float array
     * @return a JSValue of type FLOAT32_ARRAY
     */
    public static JSValue createFloat32Array(float[] value) {
        final var bundle = new Bundle();
        bundle.putFloatArray(KEY_VALUE, value);
        return new JSValue(Type.FLOAT32_ARRAY, bundle);
    }

    /**
     * Creates a JSValue representing a Float64Array.
     * 
     * @param value the double array
     * @return a JSValue of type FLOAT64_ARRAY
     */
    public static JSValue createFloat64Array(double[] value) {
        final var bundle = new Bundle();
        bundle.putDoubleArray(KEY_VALUE, value);
        return new JSValue(Type.FLOAT64_ARRAY, bundle);
    }

    /**
     * Creates a JSValue representing a Map (JavaScript object).
     * Each entry is stored as the bundle of its JSValue under its key.
     * 
     * @param value the map containing string keys and JSValue values
     * @return a JSValue of type MAP
     */
    public static JSValue createMap(Map<String, JSValue> value) {
        final var bundle = new Bundle();
        final var mapBundle = new Bundle();
        
        // A null map value throws NullPointerException here. Nested maps work because each nested
        // bundle carries its own KEY_TYPE.
        for (Map.Entry<String, JSValue> entry : value.entrySet()) {
            mapBundle.putBundle(entry.getKey(), entry.getValue().getBundle());
        }
        
        bundle.putBundle(KEY_VALUE, mapBundle);
        return new JSValue(Type.MAP, bundle);
    }

    /**
     * Creates a JSValue representing a String array.
     * 
     * @param value the String array
     * @return a JSValue of type STRING_ARRAY
     */
    public static JSValue createStringArray(String[] value) {
        final var bundle = new Bundle();
        bundle.putStringArray(KEY_VALUE, value);
        return new JSValue(Type.STRING_ARRAY, bundle);
    }

    /**
     * Creates a JSValue representing a boolean array.
     * 
     * @param value the boolean array
     * @return a JSValue of type BOOLEAN_ARRAY
     */
    public static JSValue createBooleanArray(boolean[] value) {
        final var bundle = new Bundle();
        bundle.putBooleanArray(KEY_VALUE, value);
        return new JSValue(Type.BOOLEAN_ARRAY, bundle);
    }

    /**
     * Creates a JSValue representing a JSValue object array.
     * 
     * @param value the JSValue object array
     * @return a JSValue of type OBJECT_ARRAY
     */
    public static JSValue createObjectArray(JSValue[] value) {
        final var bundle = new Bundle();
        // Elements are stored as the JSValue objects themselves, not as their bundles as in
        // createMap. A null element is kept here and reads back as a NULL JSValue.
        Parcelable[] parcelables = new Parcelable[value.length];
        for (int i = 0; i < value.length; i++) {
            parcelables[i] = value[i];
        }
        bundle.putParcelableArray(KEY_VALUE, parcelables);
        return new JSValue(Type.OBJECT_ARRAY, bundle);
    }

    /**
     * Creates a null JSValue.
     */
    public JSValue() {
        this(Type.NULL, new Bundle());
    }

    // Parcelable implementation
    protected JSValue(Parcel in) {
        // JSValue's class loader is passed so that the JSValue elements of an object array can be
        // unparceled from the nested bundle.
        final var readBundle = in.readBundle(getClass().getClassLoader());
        // A null bundle becomes an empty one, which has no KEY_TYPE and so decodes as NULL.
        if (readBundle != null) {
            this.bundle = readBundle;
        } else {
            this.bundle = new Bundle();
        }
        this.type = Type.fromValue(this.bundle.getInt(KEY_TYPE, Type.NULL.getValue()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the bundle is written; the type travels inside it under KEY_TYPE.
        dest.writeBundle(bundle);
    }

    /**
     * A Bundle is not Serializable, so Java serialization writes this value in its parcelled form
     * and reads it back through CREATOR.
     */
    private Object writeReplace() {
        final Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            return new SerializedForm(parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    private static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 1L;
        private final byte[] parcelled;

        SerializedForm(byte[] parcelled) {
            this.parcelled = parcelled;
        }

        private Object readResolve() {
            final Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(parcelled, 0, parcelled.length);
                parcel.setDataPosition(0);
                return CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }
    }

    /**
     * Gets the JavaScript type of this value.
     * 
     * @return the value type
     */
    public Type getType() {
        return type;
    }

    /**
     * Checks if this value is null.
     * 
     * @return true if this is a null value
     */
    public boolean isNull() {
        return type == Type.NULL;
    }

    /**
     * Checks if this value is a boolean.
     * 
     * @return true if this is a boolean value
     */
    public boolean isBoolean() {
        return type == Type.BOOLEAN;
    }

    /**
     * Checks if this value is a number.
     * 
     * @return true if this is a number value
     */
    public boolean isNumber() {
        return type == Type.NUMBER;
    }

    /**
     * Checks if this value is a string.
     * 
     * @return true if this is a string value
     */
    public boolean isString() {
        return type == Type.STRING;
    }

    /**
     * Checks if this value is an Int8Array.
     * 
     * @return true if this is an Int8Array value
     */
    public boolean isInt8Array() {
        return type == Type.INT8_ARRAY;
    }

    /**
     * Checks if this value is an Int16Array.
     * 
     * @return true if this is an Int16Array value
     */
    public boolean isInt16Array() {
        return type == Type.INT16_ARRAY;
    }

    /**
     * Checks if this value is an Int32Array.
     * 
     * @return true if this is an Int32Array value
     */
    public boolean isInt32Array() {
        return type == Type.INT32_ARRAY;
    }

    /**
     * Checks if this value is a Float32Array.
     * 
     * @return true if this is a Float32Array value
     */
    public boolean isFloat32Array() {
        return type == Type.FLOAT32_ARRAY;
    }

    /**
     * Checks if this value is a Float64Array.
     * 
     * @return true if this is a Float64Array value
     */
    public boolean isFloat64Array() {
        return type == Type.FLOAT64_ARRAY;
    }

    /**
     * Checks if this value is any kind of typed array.
     * 
     * @return true if this is any typed array
     */
    public boolean isTypedArray() {
        // Only the five numeric typed arrays count. String, boolean and object arrays do not.
        return isInt8Array() || isInt16Array() || isInt32Array() || 
               isFloat32Array() || isFloat64Array();
    }

    /**
     * Checks if this value is a Map (JavaScript object).
     * 
     * @return true if this is a Map value
     */
    public boolean isMap() {
        return type == Type.MAP;
    }

    /**
     * Checks if this value is a String array.
     * 
     * @return true if this is a String array value
     */
    public boolean isStringArray() {
        return type == Type.STRING_ARRAY;
    }

    /**
     * Checks if this value is a boolean array.
     * 
     * @return true if this is a boolean array value
     */
    public boolean isBooleanArray() {
        return type == Type.BOOLEAN_ARRAY;
    }

    /**
     * Checks if this value is a JSValue object array.
     * 
     * @return true if this is a JSValue object array
     */
    public boolean isObjectArray() {
        return type == Type.OBJECT_ARRAY;
    }

    /**
     * Gets the boolean value. Only valid if isBoolean() returns true.
     * 
     * @return the boolean value
     */
    public boolean getBooleanValue() {
        if (!isBoolean()) {
            throw new IllegalStateException("JSValue type is not BOOLEAN, actual: " + type);
        }
        return bundle.getBoolean(KEY_VALUE, false);
    }

    /**
     * Gets the number value as a double. Only valid if isNumber() returns true.
     * 
     * @return the number value as a double
     */
    public double getNumberValue() {
        if (!isNumber()) {
            throw new IllegalStateException("JSValue type is not NUMBER, actual: " + type);
        }
        return bundle.getDouble(KEY_VALUE, 0.0);
    }

    /**
     * Gets the number value as a float. Only valid if isNumber() returns true.
     * 
     * @return the number value as a float
     */
    public float getFloatValue() {
        return (float) getNumberValue();
    }

    /**
     * Gets the number value as an integer. Only valid if isNumber() returns true.
     * 
     * @return the number value as an integer
     */
    public int getIntValue() {
        // The cast truncates toward zero and saturates: 3.9 gives 3, -3.9 gives -3, 1e10 gives
        // Integer.MAX_VALUE, and NaN gives 0.
        return (int) getNumberValue();
    }

    /**
     * Gets the number value as a long. Only valid if isNumber() returns true.
     * 
     * @return the number value as a long
     */
    public long getLongValue() {
        // Same cast rules as getIntValue, saturating at the Long bounds instead.
        return (long) getNumberValue();
    }

    /**
     * Gets the string value. Only valid if isString() returns true.
     * 
     * @return the string value
     */
    public String getStringValue() {
        if (!isString()) {
            throw new IllegalStateException("JSValue type is not STRING, actual: " + type);
        }
        String value = bundle.getString(KEY_VALUE);
        // createString(null) reads back as "", so null and empty strings cannot be told apart once
        // stored.
        return value != null ? value : "";
    }

    /**
     * Gets the Int8Array value. Only valid if isInt8Array() returns true.
     * 
     * @return the byte array value
     */
    public byte[] getInt8ArrayValue() {
        if (!isInt8Array()) {
            throw new IllegalStateException("JSValue type is not INT8_ARRAY, actual: " + type);
        }
        byte[] value = bundle.getByteArray(KEY_VALUE);
        // An absent array reads as an empty array, never null. Every array getter below follows
        // the same rule.
        return value != null ? value : new byte[0];
    }

    /**
     * Gets the Int16Array value. Only valid if isInt16Array() returns true.
     * 
     * @return the short array value
     */
    public short[] getInt16ArrayValue() {
        if (!isInt16Array()) {
            throw new IllegalStateException("JSValue type is not INT16_ARRAY, actual: " + type);
        }
        short[] value = bundle.getShortArray(KEY_VALUE);
        return value != null ? value : new short[0];
    }

    /**
     * Gets the Int32Array value. Only valid if isInt32Array() returns true.
     * 
     * @return the int array value
     */
    public int[] getInt32ArrayValue() {
        if (!isInt32Array()) {
            throw new IllegalStateException("JSValue type is not INT32_ARRAY, actual: " + type);
        }
        int[] value = bundle.getIntArray(KEY_VALUE);
        return value != null ? value : new int[0];
    }

    /**
     * Gets the Float32Array value. Only valid if isFloat32Array() returns true.
     * 
     * @return the float array value
     */
    public float[] getFloat32ArrayValue() {
        if (!isFloat32Array()) {
            throw new IllegalStateException("JSValue type is not FLOAT32_ARRAY, actual: " + type);
        }
        float[] value = bundle.getFloatArray(KEY_VALUE);
        return value != null ? value : new float[0];
    }

    /**
     * Gets the Float64Array value. Only valid if isFloat64Array() returns true.
     * 
     * @return the double array value
     */
    public double[] getFloat64ArrayValue() {
        if (!isFloat64Array()) {
            throw new IllegalStateException("JSValue type is not FLOAT64_ARRAY, actual: " + type);
        }
        double[] value = bundle.getDoubleArray(KEY_VALUE);
        return value != null ? value : new double[0];
    }

    /**
     * Gets the Map value as a Map&lt;String, JSValue&gt;. Only valid if isMap() returns true.
     * 
     * @return the map value
     */
    public Map<String, JSValue> getMapValue() {
        if (!isMap()) {
            throw new IllegalStateException("JSValue type is not MAP, actual: " + type);
        }
        final var mapBundle = bundle.getBundle(KEY_VALUE);
        final var result = new HashMap<String, JSValue>();
        
        if (mapBundle != null) {
            // Entries whose nested value is not a bundle are skipped. The result is a HashMap, so
            // key order is not kept.
            for (String key : mapBundle.keySet()) {
                Bundle jsValueBundle = mapBundle.getBundle(key);
                if (jsValueBundle != null) {
                    result.put(key, new JSValue(jsValueBundle));
                }
            }
        }
        
        return result;
    }

    /**
     * Gets the String array value. Only valid if isStringArray() returns true.
     * 
     * @return the String array value
     */
    public String[] getStringArrayValue() {
        if (!isStringArray()) {
            throw new IllegalStateException("JSValue type is not STRING_ARRAY, actual: " + type);
        }
        String[] value = bundle.getStringArray(KEY_VALUE);
        return value != null ? value : new String[0];
    }

    /**
     * Gets the boolean array value. Only valid if isBooleanArray() returns true.
     * 
     * @return the boolean array value
     */
    public boolean[] getBooleanArrayValue() {
        if (!isBooleanArray()) {
            throw new IllegalStateException("JSValue type is not BOOLEAN_ARRAY, actual: " + type);
        }
        boolean[] value = bundle.getBooleanArray(KEY_VALUE);
        return value != null ? value : new boolean[0];
    }

    /**
     * Gets the JSValue object array. Only valid if isObjectArray() returns true.
     * 
     * @return the JSValue object array
     */
    public JSValue[] getObjectArrayValue() {
        if (!isObjectArray()) {
            throw new IllegalStateException("JSValue type is not OBJECT_ARRAY, actual: " + type);
        }
        Parcelable[] parcelables = bundle.getParcelableArray(KEY_VALUE);
        if (parcelables == null) {
            return new JSValue[0];
        }
        JSValue[] result = new JSValue[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
            // Anything that is not a JSValue, including null slots, becomes a NULL value, so the
            // result never contains null.
            if (parcelables[i] instanceof JSValue) {
                result[i] = (JSValue) parcelables[i];
            } else {
                result[i] = createNull();
            }
        }
        return result;
    }

    /**
     * Gets a copy of the internal bundle.
     * 
     * @return the bundle
     */
    public Bundle getBundle() {
        // The copy has its own mappings, so putting keys into it does not alter this value.
        return new Bundle(bundle); // Return a defensive copy
    }

    @Override
    public String toString() {
        return "JSValue{" +
                "type=" + type +
                ", value=" + getValueAsString() +
                '}';
    }

    private String getValueAsString() {
        // Each case calls the getter for this value's own type, so the type checks inside those
        // getters cannot throw here.
        switch (type) {            case NULL:
                return "null";
            case BOOLEAN:
                return String.valueOf(getBooleanValue());
            case NUMBER:
                return String.valueOf(getNumberValue());
            case STRING:
                return getStringValue();
            case INT8_ARRAY:
                return "Int8Array[" + getInt8ArrayValue().length + "]";
            case INT16_ARRAY:
                return "Int16Array[" + getInt16ArrayValue().length + "]";
            case INT32_ARRAY:
                return "Int32Array[" + getInt32ArrayValue().length + "]";
            case FLOAT32_ARRAY:
                return "Float32Array[" + getFloat32ArrayValue().length + "]";
            case FLOAT64_ARRAY:
                return "Float64Array[" + getFloat64ArrayValue().length + "]";
            case STRING_ARRAY:
                return "StringArray[" + getStringArrayValue().length + "]";
            case BOOLEAN_ARRAY:
                return "BooleanArray[" + getBooleanArrayValue().length + "]";
            case MAP:
                return "Map{" + getMapValue().size() + " keys}";
            case OBJECT_ARRAY:
                return "ObjectArray[" + getObjectArrayValue().length + "]";
            default:
                return "Unknown";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        JSValue jsValue = (JSValue) o;
        if (type != jsValue.type) return false;
        
        // Compare values based on type
        switch (type) {
            case NULL:
                return true;
            case BOOLEAN:
                return getBooleanValue() == jsValue.getBooleanValue();
            case NUMBER:
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==.
                return Double.compare(getNumberValue(), jsValue.getNumberValue()) == 0;
            case STRING:
                return getStringValue().equals(jsValue.getStringValue());
            case MAP:
                return getMapValue().equals(jsValue.getMapValue());
            default:
                // For arrays, compare the elements
                return Objects.deepEquals(bundle.get(KEY_VALUE), jsValue.bundle.get(KEY_VALUE));
        }
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        // Hashes the same value that equals compares
        result = 31 * result + (type == Type.MAP ? getMapValue().hashCode() : Arrays.deepHashCode(
                new Object[] {type == Type.STRING ? getStringValue() : bundle.get(KEY_VALUE)}));
        return result;
    }
}
