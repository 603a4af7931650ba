/*
 * Holds the settings the risk collector runs with. They are built through the nested Builder,
 * which starts from the LIVE environment and the given context, and the private constructor copies
 * every builder field into the new instance.
 */
package payment.core;

import android.content.Context;

/**
 * <p>Configuration class holds the environment, version, client token and context</p>
 */
public final class Configuration {
    public Context context;
    public Environment environment;
    public String clientToken;
    /**
     * The -1 default here is always replaced by the builder's value, which itself defaults to -1.
     */
    public int version = -1;
    public boolean enabled = false;

    private Configuration(Builder builder) {
        this.version = builder.version;
        this.clientToken = builder.clientToken;
        this.enabled = builder.enabled;
        this.context = builder.context;
        this.environment = builder.environment;
    }

    /**
     * <p>Configuration Builder class holds the environment, version, client token and context</p>
     */
    public static class Builder {

        public String clientToken;
        public int version = -1;
        public boolean enabled = false;
        public Context context;
        public Environment environment;

        /**
         * The environment starts as LIVE; clientToken stays null and version stays -1 unless their
         * public fields are set before build().
         */
        public Builder(Context context) {
            this.environment = Environment.LIVE;
            this.context = context;
        }

        /**
         * Each call returns a new Configuration, so reassigning builder fields afterwards does not
         * change instances already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }

    }

}
