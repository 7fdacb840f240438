// Stand-in for the B4A runtime's Map (the original runtime is not available); see README.
// Keeps the insertion order, so keys and values can be read by index.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<Object, Object>()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public void Clear() { getObject().clear(); }
    public Object GetKeyAt(int index) { return new ArrayList<Object>(getObject().keySet()).get(index); }
    public Object GetValueAt(int index) { return new ArrayList<Object>(getObject().values()).get(index); }
}
