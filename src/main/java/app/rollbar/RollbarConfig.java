/*
 * Read-only view of the settings a Rollbar notifier uses. It exposes the access token, where and
 * how items are sent, and hooks for scrubbing, serialization and transformation. It also exposes
 * providers for payload parts such as person, request and timestamp, descriptive strings, and the
 * levels used for warning, critical and error. RollbarConfigBuilder.build returns an
 * implementation, and fromConfig turns one back into a builder.
 */
package app.rollbar;

import com.rollbar.api.payload.data.Client;
import com.rollbar.api.payload.data.Level;
import com.rollbar.api.payload.data.Notifier;
import com.rollbar.api.payload.data.Person;
import com.rollbar.api.payload.data.Request;
import com.rollbar.api.payload.data.Server;
import com.rollbar.notifier.sender.Sender;

import app.crash.payload.PayloadProcessor;

import providers2.Provider;

import scrubbing.Scrubber;

import serialization.Serializer;

import transform.DataTransformer;

import java.net.Proxy;
import java.util.List;
import java.util.Map;

public interface RollbarConfig {

    String getAccessToken();

    Scrubber getScrubber();

    PayloadProcessor getPayloadTransformer();

    Serializer getSerializer();

    Sender getSender();

    Proxy getProxy();

    DataTransformer getDataTransformer();

    Provider<Notifier> getNotifierProvider();

    Provider<Person> getPersonProvider();

    Provider<Long> getTimestampProvider();

    Provider<Request> getRequestProvider();

    Provider<Client> getClientProvider();

    Provider<Server> getServerProvider();

    Provider<String> getFingerprintProvider();

    Provider<Map<String, Object>> getCustomDataProvider();

    boolean isCaptureIp();

    String getEnvironment();

    String getCodeVersion();

    String getServerHost();

    String getFramework();

    String getPlatform();

    String getEndpoint();

    boolean isEnabled();

    /**
     * The builder's implementation returns an empty list rather than null when no fields were set.
     */
    List<String> getScrubFields();

    Level getWarningLevel();

    Level getCriticalLevel();

    Level getErrorLevel();

}
