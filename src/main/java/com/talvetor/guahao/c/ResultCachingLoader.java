/*
 * Keeps the last delivered result so that a restarted loader hands it back at once and reloads
 * only when content changed or nothing is cached. Results that arrive after a reset are dropped,
 * and reset clears the cache.
 */
package com.talvetor.guahao.c;

import android.content.Context;

public abstract class ResultCachingLoader<D> extends android.support.v4.content.AsyncTaskLoader<D>{
	private D cachedResult;
	
	public ResultCachingLoader(Context context) {
		super(context);
	}
	
	@Override
	public void deliverResult(D data){
		if(isReset()){
			return;
		}
		cachedResult = data;
		super.deliverResult(data);
	}
	
	@Override
	protected void onStartLoading(){
		if(cachedResult != null){
			deliverResult(cachedResult);
		}
		
		// A null result counts as nothing cached, so a loader that yields null loads again on
		// every start.
		if(takeContentChanged() || cachedResult==null){
			forceLoad();
		}
	}
	
	@Override
	protected void onStopLoading(){
		cancelLoad();
	}
	
	@Override
	protected void onReset(){
		super.onReset();
		onStopLoading();
		cachedResult = null;
	}

}
