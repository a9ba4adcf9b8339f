/*
 * Holds an optional security provider and random source, both null when built with the no-argument
 * constructor.
 */
package crypto.config;

import java.security.Provider;
import java.security.SecureRandom;

public class ProviderConfig {
    public Provider provider;
    public SecureRandom random;

    public ProviderConfig() {
        provider = null;
        random = null;
    }

    public SecureRandom getSecureRandom() {
        // When random is unset, each call returns a new SecureRandom that is not stored.
        return random != null ? random : new SecureRandom();
    }

    public ProviderConfig(Provider provider, SecureRandom random) {
        this.provider = provider;
        this.random = random;
    }
}
