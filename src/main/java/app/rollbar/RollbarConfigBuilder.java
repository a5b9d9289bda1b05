/*
 * Assembles a RollbarConfig. Settings accumulate in protected fields, each setter returns the
 * builder for chaining, and build fills in defaults before taking an immutable snapshot. A builder
 * starts either from an access token, with capture-IP and enabled switched on and the three
 * standard levels, or as a copy of an existing config. build writes its defaults back into the
 * builder's own fields, so repeated builds from one builder share the same default sender and
 * providers.
 */
package app.rollbar;

import com.rollbar.api.payload.data.Client;
import com.rollbar.api.payload.data.Level;
import com.rollbar.api.payload.data.Notifier;
import com.rollbar.api.payload.data.Person;
import com.rollbar.api.payload.data.Request;
import com.rollbar.api.payload.data.Server;
import com.rollbar.notifier.sender.BufferedSender;
import com.rollbar.notifier.sender.Sender;
import com.rollbar.notifier.sender.SyncSender;
import com.rollbar.notifier.sender.json.JsonSerializer;

import app.crash.payload.PayloadProcessor;

import app.rollbar2.NotifierProvider;

import providers2.Provider;

import scrubbing.Scrubber;

import serialization.Serializer;

import time.CurrentTimeSupplier;

import transform.DataTransformer;

import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RollbarConfigBuilder {

    protected String accessToken;
    /**
     * Read only by build when it creates the default sender. fromConfig does not copy it, so it
     * starts null in a copied builder.
     */
    protected JsonSerializer jsonSerializer;
    protected String codeVersion;
    protected String serverHost;
    protected String environment;
    protected String platform;
    protected String framework;

    protected Provider<String> fingerprintProvider;
    protected Provider<Request> requestProvider;
    protected Provider<Person> personProvider;
    protected Provider<Server> serverProvider;
    protected Provider<Client> clientProvider;
    protected Provider<Map<String, Object>> customDataProvider;
    protected Provider<Notifier> notifierProvider;
    protected Provider<Long> timestampProvider;

    protected Scrubber scrubber;
    protected PayloadProcessor payloadTransformer;
    protected Serializer serializer;
    protected DataTransformer dataTransformer;

    protected Sender sender;

    protected boolean captureIp;
    protected boolean enabled;

    protected String endpoint;
    protected Proxy proxy;

    protected List<String> scrubFields;
    protected Level warningLevel;
    protected Level criticalLevel;
    protected Level errorLevel;

    /**
     * Every field other than the token, the two flags and the three levels stays null here. build
     * later supplies the platform, endpoint, notifier provider, sender and timestamp provider, and
     * the remaining fields may stay null.
     */
    protected RollbarConfigBuilder(String accessToken) {
        this.accessToken = accessToken;

        this.captureIp = true;
        this.enabled = true;
        this.warningLevel = Level.WARNING;
        this.criticalLevel = Level.CRITICAL;
        this.errorLevel = Level.ERROR;
    }

    /**
     * Copies every value the interface exposes, including a sender and providers that an earlier
     * build filled in. build then keeps them instead of creating new ones, so
     * fromConfig(cfg).build() returns a config that uses the same sender object as cfg.
     */
    private RollbarConfigBuilder(RollbarConfig config) {
        this.accessToken = config.getAccessToken();
        this.codeVersion = config.getCodeVersion();
        this.serverHost = config.getServerHost();
        this.environment = config.getEnvironment();
        this.platform = config.getPlatform();
        this.framework = config.getFramework();
        this.fingerprintProvider = config.getFingerprintProvider();
        this.requestProvider = config.getRequestProvider();
        this.personProvider = config.getPersonProvider();
        this.serverProvider = config.getServerProvider();
        this.clientProvider = config.getClientProvider();
        this.customDataProvider = config.getCustomDataProvider();
        this.notifierProvider = config.getNotifierProvider();
        this.timestampProvider = config.getTimestampProvider();
        this.scrubber = config.getScrubber();
        this.payloadTransformer = config.getPayloadTransformer();
        this.serializer = config.getSerializer();
        this.dataTransformer = config.getDataTransformer();
        this.sender = config.getSender();
        this.captureIp = config.isCaptureIp();
        this.enabled = config.isEnabled();
        this.endpoint = config.getEndpoint();
        this.proxy = config.getProxy();
        this.scrubFields = config.getScrubFields();
        this.warningLevel = config.getWarningLevel();
        this.criticalLevel = config.getCriticalLevel();
        this.errorLevel = config.getErrorLevel();
    }

    /**
     * Entry point for a fresh builder; the token is stored as given, without any check.
     */
    public static RollbarConfigBuilder forAccessToken(String accessToken) {
        return new RollbarConfigBuilder(accessToken);
    }

    /**
     * Starts from an existing config so that chosen settings can be overridden before building
     * again.
     */
    public static RollbarConfigBuilder fromConfig(RollbarConfig config) {
        return new RollbarConfigBuilder(config);
    }

    public RollbarConfigBuilder setClientProvider(Provider<Client> clientProvider) {
        this.clientProvider = clientProvider;
        return this;
    }

    public RollbarConfigBuilder setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
        return this;
    }

    public RollbarConfigBuilder setFramework(String framework) {
        this.framework = framework;
        return this;
    }

    public RollbarConfigBuilder setCaptureIp(boolean captureIp) {
        this.captureIp = captureIp;
        return this;
    }

    /**
     * If this stays null, build installs a NotifierProvider.
     */
    public RollbarConfigBuilder setNotifierProvider(Provider<Notifier> notifierProvider) {
        this.notifierProvider = notifierProvider;
        return this;
    }

    public RollbarConfigBuilder setPersonProvider(Provider<Person> personProvider) {
        this.personProvider = personProvider;
        return this;
    }

    public RollbarConfigBuilder setEnvironment(String environment) {
        this.environment = environment;
        return this;
    }

    /**
     * A non-null sender makes build skip creating one, so endpoint, proxy and jsonSerializer then
     * no longer affect how items are sent.
     */
    public RollbarConfigBuilder setSender(Sender sender) {
        this.sender = sender;
        return this;
    }

    /**
     * Defaults are applied in a fixed order: the endpoint must be resolved before the sender,
     * because the default SyncSender is built for that endpoint. Each default is stored in this
     * builder, so a later call to build treats it as already set.
     */
    public RollbarConfig build() {
        if (platform == null) {
            platform = "java";
        }
        if (endpoint == null) {
            endpoint = "https://api.rollbar.com/api/1/item/";
        }
        if (notifierProvider == null) {
            notifierProvider = new NotifierProvider();
        }
        if (sender == null) {
            // The default sender wraps a SyncSender, configured with the endpoint, access token
            // and proxy, inside a BufferedSender. A null proxy is passed on as it is.
            SyncSender.Builder builder = new SyncSender.Builder(endpoint)
                    .accessToken(accessToken)
                    .proxy(proxy);

            // Set only when present, so otherwise the SyncSender builder keeps its own serializer
            // choice.
            if (jsonSerializer != null) {
                builder.jsonSerializer(jsonSerializer);
            }

            sender = new BufferedSender.Builder()
                .sender(builder.build())
                .build();
        }
        if (timestampProvider == null) {
            timestampProvider = new CurrentTimeSupplier();
        }
        // The snapshot reads the builder's fields once, so later setter calls do not change it.
        // Objects such as providers and the scrub field list are shared by reference, not copied.
        return new ImmutableRollbarConfig(this);
    }

    /**
     * Value holder that only build creates; every field is final and set in the constructor from
     * the builder.
     */
    private static class ImmutableRollbarConfig implements RollbarConfig {

        private final String accessToken;

        private final Scrubber scrubber;
        private final PayloadProcessor payloadTransformer;
        private final Serializer serializer;
        private final DataTransformer dataTransformer;

        private final Sender sender;
        private final Proxy proxy;
        private final String endpoint;

        private final String codeVersion;
        private final String serverHost;
        private final boolean captureIp;
        private final String environment;
        private final String platform;
        private final boolean enabled;
        private final String framework;

        private final Provider<Notifier> notifierProvider;
        private final Provider<String> fingerprintProvider;
        private final Provider<Person> personProvider;
        private final Provider<Server> serverProvider;
        private final Provider<Request> requestProvider;
        private final Provider<Client> clientProvider;
        private final Provider<Map<String, Object>> customDataProvider;
        private final Provider<Long> timestampProvider;

        private final List<String> scrubFields;

        private final Level warningLevel;
        private final Level criticalLevel;
        private final Level errorLevel;

        /**
         * Reads the builder's protected fields directly and copies them without null checks,
         * except for scrubFields.
         */
        ImmutableRollbarConfig(RollbarConfigBuilder builder) {
            this.accessToken = builder.accessToken;
            this.endpoint = builder.endpoint;
            this.codeVersion = builder.codeVersion;
            this.serverHost = builder.serverHost;
            this.environment = builder.environment;
            this.platform = builder.platform;
            this.framework = builder.framework;

            this.fingerprintProvider = builder.fingerprintProvider;
            this.requestProvider = builder.requestProvider;
            this.personProvider = builder.personProvider;
            this.serverProvider = builder.serverProvider;
            this.clientProvider = builder.clientProvider;
            this.customDataProvider = builder.customDataProvider;
            this.notifierProvider = builder.notifierProvider;
            this.timestampProvider = builder.timestampProvider;

            this.scrubber = builder.scrubber;
            this.payloadTransformer = builder.payloadTransformer;
            this.serializer = builder.serializer;
            this.dataTransformer = builder.dataTransformer;

            this.sender = builder.sender;

            this.proxy = builder.proxy;

            // A null scrubFields becomes an immutable empty list, so getScrubFields never returns
            // null.
            if (builder.scrubFields == null) {
                this.scrubFields = Collections.emptyList();
            } else {
                this.scrubFields = builder.scrubFields;
            }

            this.captureIp = builder.captureIp;

            this.enabled = builder.enabled;

            this.warningLevel = builder.warningLevel;
            this.criticalLevel = builder.criticalLevel;
            this.errorLevel = builder.errorLevel;
        }

        @Override
        public PayloadProcessor getPayloadTransformer() {
            return this.payloadTransformer;
        }

        @Override
        public Serializer getSerializer() {
            return this.serializer;
        }

        @Override
        public DataTransformer getDataTransformer() {
            return this.dataTransformer;
        }

        /**
         * Never null for an instance from build, which supplies a buffered default when no sender
         * was set.
         */
        @Override
        public Sender getSender() {
            return this.sender;
        }

        @Override
        public Proxy getProxy() {
            return this.proxy;
        }

        /**
         * Never null here: build falls back to its default endpoint.
         */
        @Override
        public String getEndpoint() {
            return this.endpoint;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public Scrubber getScrubber() {
            return scrubber;
        }

        /**
         * True unless it was turned off, since forAccessToken starts with it enabled.
         */
        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public String getEnvironment() {
            return environment;
        }

        @Override
        public String getCodeVersion() {
            return codeVersion;
        }

        @Override
        public String getServerHost() {
            return serverHost;
        }

        @Override
        public boolean isCaptureIp() {
            return captureIp;
        }

        /**
         * May be null: build gives no default for this provider or for the request, server,
         * client, fingerprint and custom data providers.
         */
        @Override
        public Provider<Person> getPersonProvider() {
            return personProvider;
        }

        @Override
        public Provider<Request> getRequestProvider() {
            return requestProvider;
        }

        @Override
        public Provider<Notifier> getNotifierProvider() {
            return notifierProvider;
        }

        @Override
        public Provider<String> getFingerprintProvider() {
            return fingerprintProvider;
        }

        /**
         * Defaults to a CurrentTimeSupplier when none was set.
         */
        @Override
        public Provider<Long> getTimestampProvider() {
            return timestampProvider;
        }

        @Override
        public Provider<Client> getClientProvider() {
            return clientProvider;
        }

        @Override
        public Provider<Server> getServerProvider() {
            return serverProvider;
        }

        @Override
        public Provider<Map<String, Object>> getCustomDataProvider() {
            return customDataProvider;
        }

        @Override
        public String getFramework() {
            return framework;
        }

        /**
         * Defaults to "java" when unset.
         */
        @Override
        public String getPlatform() {
            return platform;
        }

        @Override
        public List<String> getScrubFields() {
            return this.scrubFields;
        }

        /**
         * WARNING unless changed; a builder made by fromConfig takes whatever the source config
         * returned, including null.
         */
        @Override
        public Level getWarningLevel() {
            return warningLevel;
        }

        @Override
        public Level getCriticalLevel() {
            return criticalLevel;
        }

        @Override
        public Level getErrorLevel() {
            return errorLevel;
        }
    }
}
