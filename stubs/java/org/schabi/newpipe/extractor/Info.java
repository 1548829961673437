// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.downloader.Response;

import java.util.ArrayList;
import java.util.List;

public abstract class Info {
    private final int serviceId;
    private final String url;
    private final String name;
    private final List<Throwable> errors = new ArrayList<>();

    protected Info(int serviceId, String url, String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    /** Fetches a page through the app's downloader and reads it as a JSON answer. */
    protected static JSONObject fetch(String url) throws Exception {
        Response response = NewPipe.getDownloader().get(url);
        if (response.responseCode() >= 400) {
            throw new ExtractionException("HTTP " + response.responseCode() + " for " + url);
        }
        try {
            return new JSONObject(response.responseBody());
        } catch (JSONException e) {
            throw new ExtractionException("Could not parse the answer of " + url, e);
        }
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    public void addError(Throwable error) {
        errors.add(error);
    }
}
