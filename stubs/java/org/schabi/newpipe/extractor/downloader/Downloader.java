// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.downloader;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

import java.io.IOException;

public abstract class Downloader {

    public Response get(String url) throws IOException, ReCaptchaException {
        return execute(new Request("GET", url, null, null));
    }

    public Response head(String url) throws IOException, ReCaptchaException {
        return execute(new Request("HEAD", url, null, null));
    }

    public abstract Response execute(Request request) throws IOException, ReCaptchaException;
}
