/*
 * Adapts an ArrayMap to the generic collection helper. It reads and writes the map's fields
 * directly: size, the key/value array, and the index lookups. All key, value and entry views
 * therefore read and change the live map, not a copy.
 */
package app.ui;

final class MapCollections extends MapCollectionsBase {

    final ArrayMap map;

    MapCollections(ArrayMap map) {
        this.map = map;
    }

    @Override
    protected final int colSize() {
        return this.map.size;
    }

    @Override
    protected final Object colGet(int i, int i2) {
        // Entry i's key is at slot 2i and its value at slot 2i+1. i2 selects between them, with 0
        // for the key and 1 for the value.
        return this.map.array[(i << 1) + i2];
    }

    @Override
    protected final int colIndexOfKey(Object obj) {
        // A null key uses the separate null lookup, because hashCode cannot be called on null.
        return obj == null ? this.map.indexOfNull() : this.map.indexOf(obj, obj.hashCode());
    }

    @Override
    protected final int colIndexOfValue(Object obj) {
        return this.map.indexOfValue(obj);
    }

    @Override
    protected final ArrayMap colGetMap() {
        return this.map;
    }

    @Override
    protected final void colPut(Object obj, Object obj2) {
        this.map.put(obj, obj2);
    }

    @Override
    protected final Object colSetValue(int i, Object obj) {
        // Overwrites only the value slot 2i+1 in place and returns the old value. The key and hash
        // stay unchanged.
        Object obj2 = this.map.array[(i << 1) + 1];
        this.map.array[(i << 1) + 1] = obj;
        return obj2;
    }

    @Override
    protected final void colRemove(int i) {
        this.map.removeAt(i);
    }

    @Override
    protected final void colClear() {
        this.map.clear();
    }
}
