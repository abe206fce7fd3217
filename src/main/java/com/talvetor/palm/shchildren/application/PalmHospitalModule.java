/*
 * Binds the API interfaces to their implementations for Guice. Fields marked @Inject of type
 * GuahaoApi then receive GuahaoApiImpl.
 */
package com.talvetor.palm.shchildren.application;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.talvetor.guahao.server.api.HttpApiClient;
import com.talvetor.guahao.server.api.RequestBodyBuilder;
import com.talvetor.guahao.server.api2.AppDataStore;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.api2.JsonRequestBuilder;
import com.talvetor.guahao.server.api2.JsonResponseParser;
import com.talvetor.guahao.server.impl.GuahaoApiImpl;

/**
 * The app's RoboGuice bindings, named in the roboguice_modules resource.
 */
public class PalmHospitalModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(GuahaoApi.class).to(GuahaoApiImpl.class);
		// Only the data store is scoped as a singleton, so all API instances share one HTTP
		// client. The other bindings create a new instance for each injection.
		bind(AppDataStore.class).to(HttpApiClient.class).in(Singleton.class);
		bind(JsonRequestBuilder.class).to(RequestBodyBuilder.class);
		// The name is fully qualified because the interface and the implementation share the
		// simple name.
		bind(JsonResponseParser.class).to(com.talvetor.guahao.server.api.JsonResponseParser.class);
	}
}
