// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

public abstract class ListInfo<T extends InfoItem> extends Info {
    private final List<T> relatedItems = new ArrayList<>();

    protected ListInfo(int serviceId, String url, String name) {
        super(serviceId, url, name);
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }
}
