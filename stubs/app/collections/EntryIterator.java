// Stand-in for AndroidX's SafeIterableMap iterator: walks the map entries it is given.
package app.collections;

import java.util.Iterator;
import java.util.Map;

public class EntryIterator implements Iterator<Map.Entry<Object, Object>> {
    public final Iterator<Map.Entry<Object, Object>> source;

    public EntryIterator(Iterator<Map.Entry<Object, Object>> source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return source.next();
    }
}
