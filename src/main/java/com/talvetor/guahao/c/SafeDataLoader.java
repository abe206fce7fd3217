package com.talvetor.guahao.c;

import android.content.Context;
import android.util.Log;

import com.talvetor.guahao.server.exception.OperationFailedException;

import java.text.ParseException;

import org.json.JSONException;

/**
 * loadInBackground never throws. On failure it returns defaultValue and keeps the exception for
 * takeException.
 */
public abstract class SafeDataLoader<D> extends
		ResultCachingLoader<D> {

	private final D defaultValue;
	private Exception lastException;

	public SafeDataLoader(Context context, D defaultValue) {
		super(context);
		this.defaultValue = defaultValue;
	}

	@Override
	public D loadInBackground() {
		// Cleared first so that an error from an earlier load is not reported after a later
		// success.
		lastException = null;
		try {
			return loadData();
		} catch (Exception e) {
			lastException = e;
			Log.d("ThrowableLoader", "Exception loading data", lastException);
			// defaultValue is delivered and cached like real data. If it is null, every start
			// triggers a fresh load.
			return defaultValue;
		}
	}

	/**
	 * Subclasses implement this method to load the data to be returned by the
	 * Loader
	 * 
	 * @return The data to be returned by this Loader
	 */
	public abstract D loadData() throws OperationFailedException, ParseException, JSONException;

	/**
	 * @return The {@link Exception} that occurred while loading the data
	 */
	public Exception takeException() {
		// Read and clear: a second call returns null until the next failure.
		Exception tmpEx = lastException;
		lastException = null;
		return tmpEx;
	}
}
