/*
 * Map view over SimpleArrayMap's parallel storage. hashes holds one hash per entry, and array
 * holds each key and value side by side. The entry, key and value views are created lazily through
 * one shared MapCollections helper and cached, so each accessor returns the same view object on
 * every call.
 */
package app.ui;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    private MapCollections collections;

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // The storage grows once to the combined size before any put, so adding many entries does
        // not resize step by step. For example, size 3 plus 5 incoming entries needs 8. If hashes
        // has length 4, it is reallocated to 8, and 3 hashes plus 6 key/value slots are copied.
        int i = this.size + map.size();
        if (this.hashes.length < i) {
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            super.allocate(i);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
                // The array holds two slots per entry (key, value), so twice size is copied.
                System.arraycopy(oldArray, 0, this.array, 0, this.size << 1);
            }
            SimpleArrayMap.freeArrays(oldHashes, oldArray, this.size);
        }
        // Each entry goes through put, so keys already present are replaced rather than added
        // twice.
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // One MapCollections is shared by all three views, and each view is built only on first
        // request.
        if (this.collections == null) {
            this.collections = new MapCollections(this);
        }
        MapCollections helper = this.collections;
        if (helper.entrySet == null) {
            helper.entrySet = new MapCollectionsBase.EntrySet(helper);
        }
        return helper.entrySet;
    }

    @Override
    public Set<K> keySet() {
        if (this.collections == null) {
            this.collections = new MapCollections(this);
        }
        MapCollections helper = this.collections;
        if (helper.keySet == null) {
            helper.keySet = new MapCollectionsBase.KeySet(helper);
        }
        return helper.keySet;
    }

    @Override
    public Collection<V> values() {
        if (this.collections == null) {
            this.collections = new MapCollections(this);
        }
        MapCollections helper = this.collections;
        if (helper.values == null) {
            helper.values = new MapCollectionsBase.ValuesCollection(helper);
        }
        return helper.values;
    }
}
