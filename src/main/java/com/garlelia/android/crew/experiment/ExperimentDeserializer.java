/*
 * Turns experiment JSON into Experiment objects with Gson, and parses a variation object into a
 * class the caller chooses. fromJsonArray walks the array by index, fetching each element with
 * JsonArrayElementGetter and converting it with ParseExperiment. It then drops nulls and collects
 * the rest into a set. JsonSyntaxException and IllegalStateException go to the error handler
 * instead of propagating, so callers get an empty set or null rather than those exceptions.
 */
package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.errors.ErrorHandler;
import com.garlelia.android.crew.errors.ErrorReporter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;
import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

/**
 * The experiment parser to parse and deserialize experiment json.
 */
public final class ExperimentDeserializer {

    // ----------------------------------------------------------------------------------------------------------------
    // Private Data
    // ----------------------------------------------------------------------------------------------------------------

    /** The gson for parsing. */
    private final Gson gson;

    /** The json parser for parsing. */
    private final JsonParser jsonParser;

    /** The exception handler. */
    private final ErrorHandler exceptionHandler;

    public ExperimentDeserializer(Gson gson, JsonParser jsonParser, ErrorHandler exceptionHandler) {
        this.gson = gson;
        this.jsonParser = jsonParser;
        this.exceptionHandler = exceptionHandler;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Gets the experiments from json array.
     */
    @NonNull
    public final Collection<Experiment> fromJsonArray(@Nullable String value) {
        Collection<Experiment> experiments = new HashSet();
        // A null input yields the empty set, and so does a root that is not a JSON array.
        if (value == null) {
            return experiments;
        } else {
            try {
                JsonElement rootElement = jsonParser.parse(value);
                JsonArray jsonArray;
                if (!rootElement.isJsonArray()) {
                    return experiments;
                }

                jsonArray = rootElement.getAsJsonArray();
                // ParseExperiment turns non-objects, empty objects and elements Gson rejects into
                // null, and those are filtered out, so one bad entry does not drop the others.
                // Experiments that compare equal collapse into a single set entry. Example: for
                // [{...}, 5, {}], only the first element is kept.
                experiments = SequencesKt.toSet(SequencesKt.filterNotNull(SequencesKt.map(SequencesKt.map(
                        CollectionsKt.asSequence(RangesKt.until(0, jsonArray.size())),
                        new JsonArrayElementGetter(jsonArray)), new ParseExperiment())));
            } catch (JsonSyntaxException e) {
                // The result is assigned only after the whole sequence completes. So a syntax
                // error in the root JSON, or an IllegalStateException raised while mapping any
                // element, leaves the initial empty set to be returned.
                exceptionHandler.handle(e);
            } catch (IllegalStateException e) {
                exceptionHandler.handle(e);
            }

            return experiments;
        }
    }


    @Nullable
    public final <T extends Object> T parseVariation(@Nullable JsonObject variationJsonObject, @Nullable Class<T> variationClass) {
        T experiment = null;
        if (variationJsonObject != null) {
            Collection entries = variationJsonObject.entrySet();
            // Returns null in three cases: a null object, an empty object or a missing class.
            if (!entries.isEmpty() && variationClass != null) {
                try {
                    // The object is written back to a JSON string and read again so Gson can bind
                    // it to the requested class. On a syntax error, the handler is told and null
                    // is returned.
                    String variationJson = gson.toJson(variationJsonObject);
                    experiment = gson.fromJson(variationJson, variationClass);
                } catch (JsonSyntaxException e) {
                    exceptionHandler.handle(e);
                }
            }
        }

        return experiment;
    }

    public ExperimentDeserializer() {
        // Gson, JsonParser and the error handler all take their defaults.
        this(new Gson(), new JsonParser(), ErrorReporter.getDefaultHandler());
    }


    final class JsonArrayElementGetter extends Lambda implements Function1 {
        final JsonArray jsonArray;

        @Override
        public Object invoke(Object argument) {
            // Kotlin calls the untyped invoke with a boxed index, which is unboxed here before the
            // typed lookup.
            return invoke(((Number) argument).intValue());
        }

        public final JsonElement invoke(int index) {
            return jsonArray.get(index);
        }

        JsonArrayElementGetter(JsonArray jsonArray) {
            // The arity of 1 tells the Kotlin Lambda base class that this function takes one
            // argument.
            super(1);
            this.jsonArray = jsonArray;
        }
    }

    final class ParseExperiment extends Lambda<Experiment> implements Function1<JsonElement, Experiment> {

        @Override
        @Nullable
        public final Experiment invoke(@NonNull JsonElement jsonElement) {
            Experiment experiment = null;
            try {
                if (jsonElement.isJsonObject()) {
                    Collection collection = jsonElement.getAsJsonObject().entrySet();
                    // Empty objects are skipped, so an array entry like {} does not become an
                    // Experiment with every field left at its default.
                    if (!collection.isEmpty()) {
                        experiment = gson.fromJson(jsonElement, Experiment.class);
                    }
                }

                return experiment;
            } catch (JsonSyntaxException e) {
                exceptionHandler.handle(e);
                return null;
            }
        }

        ParseExperiment() {
            super(1);
        }
    }
}
