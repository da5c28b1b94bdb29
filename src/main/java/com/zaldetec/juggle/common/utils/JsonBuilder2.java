/*
 * Wraps a JSONObject so values can be added in a chain, with each put returning this builder. A
 * JSONException from a put is reported and swallowed, so the chain continues and that key is left
 * unchanged.
 */
package com.zaldetec.juggle.common.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public class JsonBuilder2
{
	private final JSONObject json;

	public JsonBuilder2()
	{
		this(null);
	}

	/**
	 * A passed object is used directly, not copied, so every put changes the caller's object. Null
	 * starts a fresh empty one.
	 */
	public JsonBuilder2(JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			json = new JSONObject();
		}
		else
		{
			json = jsonObject;
		}
	}

	public JSONObject getJson()
	{
		return json;
	}

	public JsonBuilder2 putDouble(String name, double value)
	{
		try
		{
			// org.json rejects NaN and infinite doubles with a JSONException, which is reported
			// here and leaves the key unchanged.
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putInt(String name, int value)
	{
		try
		{
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putLong(String name, long value)
	{
		try
		{
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putObject(String name, Object value)
	{
		try
		{
			// In org.json, putting a null value removes the key rather than storing null.
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putString(String name, String value)
	{
		try
		{
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putBoolean(String name, boolean value)
	{
		try
		{
			json.put(name, value);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "put");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	public JsonBuilder2 putArray(String name, String... paramArrayOfString)
	{
		try
		{
			// The varargs become a JSONArray of strings, so putArray("k", "a", "b") stores
			// ["a","b"] under k.
			JSONArray jsonArray = new JSONArray(paramArrayOfString);
			json.put(name, jsonArray);
		}
		catch (JSONException ex)
		{
			ExceptionReporter.reportException(ex, "com/zaldetec/juggle/common/utils/JsonBuilder", "putArray");
			Log.getStackTraceString(ex);
		}
		return this;
	}

	/**
	 * putObject under the name callers use.
	 */
	public JsonBuilder2 put(String name, Object value)
	{
		return putObject(name, value);
	}

	/**
	 * The built object; same as getJson.
	 */
	public JSONObject builder()
	{
		return getJson();
	}
}
