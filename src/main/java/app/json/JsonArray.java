/*
 * Implements List by forwarding each List operation to one wrapped list, adding getters that
 * convert an element into Integer, Long or JsonObject. The list-taking constructor keeps the
 * caller's list itself, so both sides see each other's changes, while the other constructors make
 * their own ArrayList. Among the List operations only set departs from plain forwarding. tag and
 * valueType are metadata that no method here reads.
 */
package app.json;

import app.json.util.TypeUtils;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

/**
 * 将list作为JsonArray
 */
public class JsonArray extends JsonBase implements List<Object>, Cloneable, RandomAccess, Serializable {
    /**
     * Final, so the backing list cannot be swapped, but being public its contents can be changed
     * without going through these methods.
     */
    public final List<Object> list;
    /**
     * Transient, so tag and valueType are skipped by Java serialization and come back null after
     * deserialization.
     */
    public transient Object tag;
    public transient Type valueType; // 描述符

    public JsonArray() {
        list = new ArrayList<Object>();
    }

    public JsonArray(int capacity) {
        list = new ArrayList<Object>(capacity);
    }

    //检查是否为空
    public JsonArray(List<Object> list) {
        if (list == null) {
            throw new IllegalArgumentException("list is null.");
        }
        this.list = list;
    }

    /**
     * Reads through get, so an index outside 0 to size-1 throws before TypeUtils.toInteger runs;
     * getLong works the same way.
     */
    public Integer getInteger(int index) {
        Object value = get(index);
        return TypeUtils.toInteger(value);
    }

    @Override
    public void add(int index, Object element) {
        list.add(index, element);
    }

    @Override
    public boolean add(Object object) {
        return list.add(object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Object> collection) {
        return list.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection<? extends Object> collection) {
        return list.addAll(collection);
    }

    // Map 包装为 JsonObject，其他对象转换为 JSON 结构
    public JsonObject getJsonObject(int index) {
        // A stored JsonObject is returned as the same instance, so edits to it change this array;
        // a Map gets a new JsonObject wrapper, and other values go through JsonBase.toJson and are
        // cast.
        Object value = list.get(index);
        if (value instanceof JsonObject) {
            return (JsonObject) value;
        }
        if (value instanceof Map) {
            return new JsonObject((Map) value);
        }
        return (JsonObject) JsonBase.toJson(value);
    }

    public Type getValueType() {
        return valueType;
    }

    /**
     * 获取json数组中指定位置的值并转换为Long
     * @param index 指定位置
     * @return 转换后的Long值
     */
    public Long getLong(int index) {
        return TypeUtils.toLong(get(index));
    }

    /**
     * 获取标签对象
     * @return 标签
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 设置标签对象
     * @param tag 标签
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 设置描述符的值
     * @param valueType 描述符的值
     */
    public void setValueType(Type valueType) {
        this.valueType = valueType;
    }

    /**
    * 清空列表数据
    */
    @Override
    public void clear() {
        list.clear();
    }

    public Object clone() {
        // Copies the elements into a new ArrayList, so structural changes to the clone leave this
        // array alone; element objects are shared, and tag and valueType are not carried over.
        return new JsonArray(new ArrayList<Object>(list));
    }

    @Override
    public boolean contains(Object object) {
        return list.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return list.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        // Forwards to the wrapped list, so a JsonArray equals any List with equal elements in the
        // same order; hashCode uses the same list to match.
        return list.equals(object);
    }

    /**
     * 通过提供的下标，定位对象
     * @param index 下标
     * @return 查询到对象；
     */
    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return list.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public Object remove(int index) {
        return list.remove(index);
    }

    @Override
    public boolean remove(Object object) {
        return list.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return list.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return list.retainAll(collection);
    }

    // 下标为 -1 或超出长度时，用 null 补齐到下标位置后追加
    @Override
    public Object set(int index, Object object) {
        // With size 2, set(4, x) adds null at 2 and 3, then appends x at 4; an index of -1 or
        // equal to size skips the padding and only appends.
        if (index == -1 || list.size() <= index) {
            int current = list.size();
            while (current < index) {
                list.add(null);
                current++;
            }
            list.add(object);
            // Nothing was replaced on this path, so null is returned; in-range indices return the
            // old value from list.set, and indices below -1 reach list.set, which rejects them.
            return null;
        }
        return list.set(index, object);
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * 将列表数据按照下标定义的索引进行切割
     * @param start 开始索引
     * @param end 结束索引
     * @return 子列表视图
     */
    @Override
    public List<Object> subList(int start, int end) {
        // The result comes from the wrapped list, not a JsonArray, so it lacks the typed getters.
        return list.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return list.toArray(array);
    }
}
