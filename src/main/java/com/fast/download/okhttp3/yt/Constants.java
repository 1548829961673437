/*
 * Reads the user's content language and country for the NewPipe extractor from the default
 * SharedPreferences, each with its own key and fallback value taken from StringFog constants.
 */
package com.fast.download.okhttp3.yt;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fast.download.StringFog;

import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public class Constants {

    public static Localization getLocalization(Context context) {
        return Localization.fromLocalizationCode(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * The stored code is passed to ContentCountry unchanged.
     */
    public static ContentCountry getContentCountry(Context context) {
        final String countryCode = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        return new ContentCountry(countryCode);
    }

}
