// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor;

public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
