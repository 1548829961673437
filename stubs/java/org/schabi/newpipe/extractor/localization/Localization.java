// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.localization;

public class Localization {
    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    /** Reads a code such as "en" or "en-GB". */
    public static Localization fromLocalizationCode(String code) {
        String[] parts = code.split("-", 2);
        return new Localization(parts[0], parts.length > 1 ? parts[1] : "");
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
