/*
 * Singleton pool of up to eight reusable String-to-String TreeMaps: retrieveTreeMap hands out a
 * pooled map or a new one, and revertTreeMap clears a map and offers it back for reuse. Keys
 * iterate in ascending order, which the parameter string built in ApiEncryptInterceptor depends
 * on.
 */
package com.talbera.basic.data.http.helper;

import com.talbera.bizlibrary.utils.SystemPrintUtil;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TreeMapPool implements ITreeMapPool {
    /**
     * Bounded at 8; offer in revertTreeMap drops maps silently once the queue is full.
     */
    private BlockingQueue<TreeMap<String, String>>  treeMaps = new LinkedBlockingQueue<>(8);

    private static class SingletonHolder {
        private static TreeMapPool instance = new TreeMapPool();

        static TreeMapPool getInstance() {
            return instance;
        }
    }

    public static TreeMapPool instance() {
        return SingletonHolder.getInstance();
    }


    @Override
    public TreeMap<String, String> retrieveTreeMap() {
        // poll does not block and returns null when the pool is empty, which leads to a new map.
        TreeMap<String, String> head = treeMaps.poll();
        if (head == null) {
            head = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(final String object1, final String object2) {
                    return object1.compareTo(object2);
                }
            });
        } else {
            // Cleared again so a map handed out is always empty, even if it was put back
            // uncleared.
            head.clear();
        }
        return head;
    }

    @Override
    public void revertTreeMap(TreeMap<String, String> treeMap) {
        if (treeMap == null) {
            return;
        }
        try {
            treeMap.clear();
            treeMaps.offer(treeMap);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private TreeMapPool() {

    }
}
