package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.objects.CrewObject;

import ij.CompositeDisposable;

import chat.typing.LocalStore;

import logging.Logger2;
import logging.LoggerProvider;

import t9.Gson;
import t9.o_2;

import app.persistence.PersistenceCompat;

/**
 * Base for per-entity APIs, each instance bound to one model object of the entity type.
 */
public abstract class AbstractEntityNetworkApi<T extends CrewObject<T>> extends BaseNetworkApi {

	// 	region Private Fields
	@NonNull
	private final T model;
	@NonNull
	private final PersistenceCompat preferences;
	@NonNull
	private final o_2 serializer = new o_2();
	private final CompositeDisposable disposables = new CompositeDisposable();
	@NonNull
	private static final Logger2 logger5 = LoggerProvider.LOGGER.getLogger();

	// 	endregion

	// 	region World Lifecycle

	protected AbstractEntityNetworkApi(@NonNull T model, @NonNull WaitHelper taskRunner, @NonNull LocalStore networkClient, @NonNull Gson gson) {
		super(taskRunner, networkClient, gson);
		this.model = model;
		// Reads persistence from the Application singleton, so the application must exist before
		// any subclass is constructed.
		this.preferences = Application.getInstance().getComponent().getPersistenceCompat();
	}

	// 	endregion

}
