package app.ui;

/**
 * Maps int keys to values with keys kept sorted in a parallel array. Removal only marks a slot,
 * and compaction waits for gc.
 */
public class ObjectSparseArray<E> implements Cloneable {
    
    /**
     * Sentinel for removed slots. get reports it as absent, so callers never receive it.
     */
    private static final Object DELETED = new Object();
    
    /**
     * True while some slot below size holds DELETED.
     */
    private boolean garbage = false;
    
    private int[] keys;
    
    private Object[] values;
    
    private int size;
    
    @Override
    public Object clone() {
    return copy();
    }

    public ObjectSparseArray(int initialCapacity) {
        // Capacity 0 shares the empty arrays, and the first put grows them.
        if (initialCapacity == 0) {
            keys = ContainerHelpers.EMPTY_INTS;
            values = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ContainerHelpers.idealArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
        size = 0;
    }
    
    /**
     * Creates a new SparseArray containing no mappings.
     */
    public ObjectSparseArray() {
        this(10);
    }
    
    /**
     * The arrays are cloned but the values are shared. null is returned only if clone is refused.
     */
    public ObjectSparseArray<E> copy() {
        ObjectSparseArray<E> clone = null;
        try {
            clone = (ObjectSparseArray<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            /* ignore */
        }
        return clone;
    }
    
    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }
    
    public E get(int key, E valueIfKeyNotFound) {
        int i = ContainerHelpers.binarySearch(keys, size, key);
        // A negative index means the key is absent, and a DELETED slot also counts as absent.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }
    
    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(int key) {
        int i = ContainerHelpers.binarySearch(keys, size, key);
        if (i >= 0) {
            if (values[i] != DELETED) {
                // The key stays in place so a later put of the same key can reuse the slot.
                values[i] = DELETED;
                garbage = true;
            }
        }
    }
    
    /**
     * Alias for {@link #remove(int)}.
     */
    public void delete(int key) {
        remove(key);
    }

    /**
     * Stable compaction keeps live entries in order, so keys stay sorted. Example: keys 1,3,5 with
     * 3 deleted become 1,5 with size 2.
     */
    private void gc() {
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;
        
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the vacated slot so it holds no reference.
                    values[i] = null;
                }
                
                o++;
            }
        }
        
        garbage = false;
        size = o;
    }
    
    /**
    * Adds a mapping from the specified key to the specified value,
    * replacing the previous mapping from the specified key if there
    * was one.
     */
    public void put(int key, E value) {
        int i = ContainerHelpers.binarySearch(keys, size, key);
        
        if (i >= 0) {
            values[i] = value;
        } else {
            // Complement of the miss result gives the insertion point. For example, -3 becomes 2.
            i = ~i;
            
            // Reusing a DELETED slot at the insertion point keeps order, since the key lies
            // between its neighbours.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }
            
            // Compacts only when full, to avoid growing the arrays.
            if (garbage && size >= keys.length) {
                gc();
                
                // Search again because indices may have changed.
                i = ~ContainerHelpers.binarySearch(keys, size, key);
            }
            
            if (size >= keys.length) {
                int n = ContainerHelpers.idealArraySize(size + 1);
                
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);
                
                keys = nkeys;
                values = nvalues;
            }
            
            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }
            
            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // size, keyAt and valueAt compact first, so indices count only live entries.
        if (garbage) {
            gc();
        }
        
        return size;
    }
    
    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public int keyAt(int index) {
        if (garbage) {
            gc();
        }
        
        return keys[index];
    }
    
    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }
        
        return (E) values[index];
    }
    
    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
    // Nulls references but keeps the array capacity.
    int n = size;
    Object[] values = this.values;
    
    for (int i = 0; i < n; i++) {
        values[i] = null;
    }
    
    size = 0;
    garbage = false;
    }
    
    /**
     * Returns a string representation of this object.
     */
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        
        // Presizes the buffer at 28 chars per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A value that is this map prints as text to avoid endless recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
