/*
 * Serializable holder for one audio stream's URL, quality label, formatted size and format name,
 * filled in by YTGetAudios. toString puts a StringFog-decoded label before each field and quotes
 * each value.
 */
package com.fast.download.okhttp3.yt;

import com.fast.download.StringFog;

import java.io.Serializable;

public class YTAudioBean implements Serializable {
    public String url;
    public String quality;
    public String size;
    public String format;

    @Override
    public String toString() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + url + "'" +
                StringFog.decrypt(new byte[]{}, new byte[]{}) + quality + "'" +
                StringFog.decrypt(new byte[]{}, new byte[]{}) + size + "'" +
                StringFog.decrypt(new byte[]{}, new byte[]{}) + format + "'}";
    }
}
