/*
 * Base for network APIs tied to one CrewObject model. It forwards the task runner, network client
 * and Gson to BaseNetworkApi. It also holds the model and a PersistenceCompat taken from the
 * application component at construction time.
 */
package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.objects.CrewObject;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import chat.typing.LocalStore;

import logging.Logger;
import logging.LoggerProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import app.persistence.PersistenceCompat;

public abstract class AbstractEntityNetworkApi<T extends CrewObject<T>> extends BaseNetworkApi {

	// 	region Private Fields
	@NonNull
	private final T model;
	@NonNull
	private final PersistenceCompat persistenceCompat;
	@NonNull
	private final JsonParser serializer = new JsonParser();
	private final CompositeDisposable disposables = new CompositeDisposable();
	@NonNull
	private static final Logger logger = LoggerProvider.LOGGER.get();

	// 	endregion

	// 	region World Lifecycle

	protected AbstractEntityNetworkApi(@NonNull T model, @NonNull WaitHelper taskRunner, @NonNull LocalStore networkClient, @NonNull Gson gson) {
		// The subclass-facing order is model, runner, client, Gson, while the base constructor
		// takes runner, client, Gson.
		super(taskRunner, networkClient, gson);
		this.model = model;
		// Unlike the other dependencies, this one is fetched from the Application singleton rather
		// than passed in.
		this.persistenceCompat = Application.getInstance().getComponent().getPersistenceCompat();
	}

	// 	endregion

}
