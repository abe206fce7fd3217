/*
 * Stores search queries as recent suggestions. The provider and the SearchRecentSuggestions helper
 * are built with the same authority and mode value, so queries saved through saveQuery reach this
 * provider's table.
 */
package com.talvetor.guahao.b;

import android.content.Context;
import android.provider.SearchRecentSuggestions;

public class SearchHistoryProvider extends
		android.content.SearchRecentSuggestionsProvider {
	public SearchHistoryProvider() {
		setupSuggestions("com.talvetor.search.suggest.recent", 1);
	}

	public static void saveQuery(Context context, String query){
		getSuggestions(context).saveRecentQuery(query,null);
	}
	
	private static SearchRecentSuggestions getSuggestions(Context context){
		return new SearchRecentSuggestions(context,
		        "com.talvetor.search.suggest.recent", 1);
	}
}
