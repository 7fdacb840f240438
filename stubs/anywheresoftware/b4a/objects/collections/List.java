// Stand-in for the B4A runtime's List (the original runtime is not available); see README.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() { setObject(new ArrayList<Object>()); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List list) { getObject().addAll(list.getObject()); }
    public void Clear() { getObject().clear(); }
    public Object Get(int index) { return getObject().get(index); }
    public int getSize() { return getObject().size(); }
}
