package crypto.config;

import java.security.Provider;

/**
 * Provider settings where each specific provider falls back to the common one when unset.
 */
public final class ProviderHolder extends ProviderConfig {
    public Provider keyProvider = null;

    public Provider digestProvider = null;

    public Provider signatureProvider = null;

    /**
     * Starts with no common provider and no random; callers assign the fields directly.
     */
    public ProviderHolder() {
        super(null, null);
    }

    /**
     * Each getter prefers its own provider and falls back to the common one, so the result is null
     * when both are unset.
     */
    public Provider getDigestProvider() {
        return digestProvider == null ? provider : digestProvider;
    }

    public Provider getSignatureProvider() {
        return signatureProvider == null ? provider : signatureProvider;
    }

    public Provider getKeyProvider() {
        return keyProvider == null ? provider : keyProvider;
    }
}
