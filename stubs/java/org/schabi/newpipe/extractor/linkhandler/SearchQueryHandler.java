// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

/**
 * Unlike NewPipe's handler, which extends ListLinkHandler, this one keeps no original URL or id.
 */
public class SearchQueryHandler {
    private final String url;
    private final String searchString;
    private final List<String> contentFilters;
    private final String sortFilter;

    SearchQueryHandler(String url, String searchString, List<String> contentFilters, String sortFilter) {
        this.url = url;
        this.searchString = searchString;
        this.contentFilters = contentFilters;
        this.sortFilter = sortFilter;
    }

    public String getUrl() {
        return url;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }

    public String getSortFilter() {
        return sortFilter;
    }
}
