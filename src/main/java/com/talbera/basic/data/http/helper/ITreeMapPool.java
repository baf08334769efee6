package com.talbera.basic.data.http.helper;

import java.util.TreeMap;

/**
 * A pool of sorted parameter maps that the interceptors borrow while collecting a request's
 * parameters.
 */
public interface ITreeMapPool {

    /** An empty map, from the pool or new. */
    TreeMap<String, String> retrieveTreeMap();

    /** Clears the map and gives it back to the pool. */
    void revertTreeMap(TreeMap<String, String> treeMap);
}
