package hss;

import java.io.Serializable;

/** Base of the music API's beans. */
public class BaseBean implements Serializable {
}
