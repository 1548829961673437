// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.linkhandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchQueryHandlerFactory {
    private final String searchUrl;

    public SearchQueryHandlerFactory(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    /** The search page of the query; a non-empty content filter is passed on as "sp". */
    public SearchQueryHandler fromQuery(String query, List<String> contentFilters, String sortFilter)
            throws UnsupportedEncodingException {
        String url = searchUrl + URLEncoder.encode(query, "UTF-8");
        if (!contentFilters.isEmpty() && !contentFilters.get(0).isEmpty()) {
            url += "&sp=" + URLEncoder.encode(contentFilters.get(0), "UTF-8");
        }
        return new SearchQueryHandler(url, query, contentFilters, sortFilter);
    }
}
