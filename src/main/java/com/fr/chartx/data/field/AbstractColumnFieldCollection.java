/*
 * Gives subclasses a reflective view of their own data columns. On first use it scans every field
 * declared between the runtime class and this class, keeping those that hold a ColumnField, a List
 * of ColumnField or a ColumnField array, and marks those annotated with KeyField as keys. That
 * cache drives lookup by field type, XML writing and deep cloning. Reading XML sets fields back by
 * name through the same upward search. After the fields have values, handleResult copies each
 * field into a map keyed by its uuid, and dataCount and getResultData read from that map.
 */
package com.fr.chartx.data.field;

import com.fr.base.Utils;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chartx.data.annotations.KeyField;
import com.fr.chartx.data.execute.ExecuteCellDataHelper;
import com.fr.chartx.data.result.ConditionDataStore;
import com.fr.chartx.data.utils.ColumnFieldUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.chart.type.ConditionKeyType;
import com.fr.script.Calculator;
import com.fr.stable.AssistUtils;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据列的管理
 *
 */
public abstract class AbstractColumnFieldCollection implements XMLable, ConditionDataStore {
    public static final String XML_TAG = "AbstractColumnFieldCollection";


    /**
     * 缓存类，构造函数中将对应filed设置好，下次get不需再get filed
     *
     */
    private transient CacheColumnFieldsInfo cacheColumnFieldsInfo;

    /**
     * 运行结果
     *
     */
    private transient Map<String, ColumnField> resultFields = new HashMap<String, ColumnField>();

    private Map<String, ColumnField> getResultFields() {
        return this.resultFields;
    }

    /**
     * Searches declared fields, private ones included, from clazz up through its superclasses and
     * stops before this class, so a field declared here can never match. Reaching null or this
     * class throws NoSuchFieldException carrying the name.
     */
    private static Field findColumnField(Class clazz, String name) throws NoSuchFieldException {
        while (clazz != null && clazz != AbstractColumnFieldCollection.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Returns a live view of the result map's values, so it is empty until handleResult runs and
     * follows any later change to that map.
     */
    public Collection<ColumnField> getResultFieldCollection() {
        return resultFields.values();
    }

    private CacheColumnFieldsInfo getCacheColumnFieldsInfo() {
        // Created on first call rather than at construction, because a scan run from this class's
        // constructor would see subclass fields before their initializers assign them. Once built,
        // it keeps the object references it found, so a field replaced afterwards is not reflected
        // in it.
        if (cacheColumnFieldsInfo == null) {
            cacheColumnFieldsInfo = new CacheColumnFieldsInfo();
        }
        return cacheColumnFieldsInfo;
    }

    /**
     * 取ColumnField集合（按ColumnFieldType获取特定类型的ColumnField）
     *
     */
    public List<ColumnField> getFields(ColumnFieldType type) {
        List<ColumnField> list = null;
        // ALL_FIELD and KEY_FIELD come straight from the cached lists. The other cases pass fresh
        // copies of those lists to ColumnFieldUtils, and any type not named in a case falls to the
        // non-key branch.
        switch (type) {
            case ALL_FIELD:
                list = allFields();
                break;
            case KEY_FIELD:
                list = keyFields();
                break;
            case FUNCTION_FIELD:
                list = ColumnFieldUtils.getFunctionFields(allFields());
                break;
            case OTHER_FIELD:
                list = ColumnFieldUtils.getOtherFields(allFields(), keyFields());
                break;
            default:
                list = ColumnFieldUtils.getNotKeyFields(allFields(), keyFields());
                break;
        }
        return list;
    }

    /**
     * 取key  fields 集合
     *
     */
    protected List<ColumnField> keyFields() {
        // Returns a new copy on each call, so callers may add or remove entries without touching
        // the cached key list. The ColumnField objects inside are shared, not copied.
        List<ColumnField> list = new ArrayList<ColumnField>();
        list.addAll(getCacheColumnFieldsInfo().keyFields);
        return list;
    }

    /**
     * 不包含null栏位的所有ColumnField
     *
     */
    protected List<ColumnField> allFields() {
        // Copy of the cached list in scan order; empty lists and arrays contribute nothing, and
        // null field values were skipped during the scan.
        List<ColumnField> list = new ArrayList<ColumnField>();
        list.addAll(getCacheColumnFieldsInfo().allFields);
        return list;
    }

    /**
     * Does nothing here and ignores the calculator.
     */
    public void normalizeFields(Calculator calculator) {

    }

    public void handleResult() {

        // Must run after the fields hold their values. Each field is registered under its uuid, so
        // calling again overwrites the same entries instead of adding new ones.
        for (ColumnField field : getFields(ColumnFieldType.ALL_FIELD)) {
            List<Object> values = field.getValues();
            int size = values.size();
            for (int i = 0; i < size; i++) {
                Object obj = values.get(i);
                //  日期先转成String
                if (obj instanceof Date) {
                    // Replaces the element in place, so the field's own values list changes too.
                    // This also works on the fixed-size list from ColumnField's array constructor,
                    // because set is supported there.
                    values.set(i, Utils.objectToString(obj));
                }
            }
            getResultFields().put(field.uuid(), field);
        }
    }

    /**
     * 数据个数
     *
     */
    public int dataCount() {
        // Returns the size of the values of whichever field the HashMap yields first, and that
        // order is unspecified. The count is therefore meaningful only when all result fields have
        // one length, e.g. two fields of 5 values each give 5. Before handleResult it is 0.
        if (resultFields == null || resultFields.size() == 0) {
            return 0;
        }
        for (ColumnField pair : resultFields.values()) {
            return pair.getValues().size();
        }
        return 0;
    }

    /**
     * Ignores both arguments and returns this collection itself.
     */
    public Object getConditionResult(int categoryIndex, ConditionKeyType keyType) {
        return this;
    }

    protected Object getResultData(String uuid, int index) {
        // The uuid must be one registered by handleResult; otherwise get returns null and the call
        // throws NullPointerException. The index must also lie within that field's values.
        return getResultFields().get(uuid).getValues().get(index);
    }

    /**
     * Gives each unseen key the next number, equal to the map's size before insertion, and returns
     * the stored number for keys seen before. Starting from an empty map, the keys A, B, A yield
     * 0, 1, 0; keys are matched by equals and hashCode.
     */
    protected int getIndex(Map<Object, Integer> keyIndexMap, Object key) {
        Integer index = keyIndexMap.get(key);
        if (index == null) {
            index = keyIndexMap.size();
            keyIndexMap.put(key, index);
        }
        return index;
    }

    /**
     * filed中每一个cellData公式逐个处理
     *
     */
    public void dealFormula(FormulaProcessor formulaProcessor) {
        List<ColumnField> list = getFields(ColumnFieldType.ALL_FIELD);
        if (list != null) {
            // Hands every field, keys included, to the processor in scan order.
            for (ColumnField field : list) {
                field.dealFormula(formulaProcessor);
            }
        }
    }

    /**
     * 读取xml
     *
     */
    public void readXML(XMLableReader reader) {
        // The tag name is taken as a Java field name and looked up from the runtime class up to,
        // but not including, this class. The "type" attribute selects the value shape.
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            // A missing type attribute gives null, which matches no branch, so obj stays null and
            // the tag is skipped.
            String type = reader.getAttrAsString("type", null);
            try {
                Object obj = null;
                if ("ColumnField".equals(type)) {
                    obj = reader.readXMLObject(new ColumnField());
                } else if ("ColumnFieldList".equals(type)) {
                    final List<ColumnField> list = new ArrayList<ColumnField>();
                    reader.readXMLObject(new XMLReadable() {
                        @Override
                        public void readXML(XMLableReader reader) {
                            // Collects each child tag named ColumnField and ignores any other
                            // child.
                            if (reader.isChildNode() && reader.getTagName().equals("ColumnField")) {
                                list.add((ColumnField) reader.readXMLObject(new ColumnField()));
                            }
                        }
                    });
                    obj = list;
                } else if ("ColumnFieldArray".equals(type)) {
                    final List<ColumnField> list = new ArrayList<ColumnField>();
                    reader.readXMLObject(new XMLReadable() {
                        @Override
                        public void readXML(XMLableReader reader) {
                            if (reader.isChildNode() && reader.getTagName().equals("ColumnField")) {
                                list.add((ColumnField) reader.readXMLObject(new ColumnField()));
                            }
                        }
                    });
                    // Read exactly like a list and then converted, since the target Java field is
                    // an array.
                    ColumnField[] fieldArray = new ColumnField[list.size()];
                    fieldArray = list.toArray(fieldArray);
                    obj = fieldArray;
                }

                if (obj != null) {
                    // Assigning a list to an array field, or the reverse, makes Field.set throw
                    // IllegalArgumentException, which is not caught here.
                    Field field = findColumnField(this.getClass(), tag);
                    field.setAccessible(true);
                    field.set(this, obj);
                }
            } catch (NoSuchFieldException e) {

                // A tag with no matching field is logged and skipped, and reading of the remaining
                // tags continues.
                FineLoggerFactory.getLogger().error(e.getMessage(), e);

            } catch (IllegalAccessException e) {

                FineLoggerFactory.getLogger().error(e.getMessage(), e);

            }
        }
    }

    /**
     * 输出xml
     *
     */
    public void writeXML(XMLPrintWriter writer) {
        // Each tag is named after the Java field, so renaming a field breaks reading of XML
        // written earlier.
        Map<String, ColumnField> fieldMap = getCacheColumnFieldsInfo().fieldMap;
        Map<String, List<ColumnField>> fieldListMap = getCacheColumnFieldsInfo().fieldListMap;
        Map<String, ColumnField[]> fieldArrayMap = getCacheColumnFieldsInfo().fieldArrayMap;
        // Tags come out in HashMap iteration order, which is not fixed; readXML assigns by name,
        // so the order does not matter on reading.
        for (Map.Entry<String, ColumnField> entry : fieldMap.entrySet()) {
            String name = entry.getKey();
            ColumnField field = entry.getValue();
            writer.startTAG(name).attr("type", "ColumnField");
            field.writeXML(writer);
            writer.end();
        }

        for (Map.Entry<String, List<ColumnField>> entry : fieldListMap.entrySet()) {
            String name = entry.getKey();
            List<ColumnField> list = entry.getValue();
            writer.startTAG(name).attr("type", "ColumnFieldList");
            // Each element writes its own ColumnField tag, which is the child name that readXML
            // collects for lists and arrays.
            for (ColumnField cf : list) {
                cf.writeXML(writer);
            }
            writer.end();
        }

        for (Map.Entry<String, ColumnField[]> entry : fieldArrayMap.entrySet()) {
            String name = entry.getKey();
            ColumnField[] array = entry.getValue();
            writer.startTAG(name).attr("type", "ColumnFieldArray");
            for (ColumnField cf : array) {
                cf.writeXML(writer);
            }
            writer.end();
        }
    }

    public int hashCode() {
        // Built from the ordered field list, matching equals, which compares the same lists
        // position by position.
        return AssistUtils.hashCode(allFields());
    }

    /**
     * 逐个比较所有field
     *
     */
    public boolean equals(Object obj) {
        // Accepts an instance of any subclass, so collections of different classes are equal when
        // their field lists match element by element in scan order.
        if (!(obj instanceof AbstractColumnFieldCollection)) {
            return false;
        }
        AbstractColumnFieldCollection col = (AbstractColumnFieldCollection) obj;
        List<ColumnField> otherAllFields = col.allFields();
        List<ColumnField> thisAllField = this.allFields();
        if (otherAllFields.size() != thisAllField.size()) {
            return false;
        }

        boolean ret = true;
        for (int i = 0; i < thisAllField.size(); i++) {
            ret = ret && AssistUtils.equals(otherAllFields.get(i), thisAllField.get(i));
        }
        return ret;
    }

    public AbstractColumnFieldCollection clone() throws CloneNotSupportedException {
        AbstractColumnFieldCollection c = (AbstractColumnFieldCollection) super.clone();
        // super.clone copies references, so the result map is replaced. Setting the cache to null
        // makes the copy rescan its own newly assigned fields on first use.
        c.resultFields = new HashMap<String, ColumnField>();
        c.cacheColumnFieldsInfo = null;

        Class clazz = c.getClass();
        // Reads the original's cache. Any field not held there stays shared between original and
        // copy.
        Map<String, ColumnField> fieldMap = getCacheColumnFieldsInfo().fieldMap;
        Map<String, List<ColumnField>> fieldListMap = getCacheColumnFieldsInfo().fieldListMap;
        Map<String, ColumnField[]> fieldArrayMap = getCacheColumnFieldsInfo().fieldArrayMap;
        try {
            for (Map.Entry<String, ColumnField> entry : fieldMap.entrySet()) {
                String fieldName = entry.getKey();
                // ColumnField.clone starts with an empty values list, so the copy carries
                // configuration but no data.
                ColumnField field = entry.getValue().clone();
                Field field1 = findColumnField(clazz, fieldName);
                field1.setAccessible(true);
                field1.set(c, field);
            }

            for (Map.Entry<String, List<ColumnField>> entry : fieldListMap.entrySet()) {
                String fieldName = entry.getKey();
                List<ColumnField> list = entry.getValue();
                List<ColumnField> nList = new ArrayList<ColumnField>();
                for (ColumnField cf : list) {
                    nList.add(cf.clone());
                }
                Field field1 = findColumnField(clazz, fieldName);
                field1.setAccessible(true);
                field1.set(c, nList);
            }

            for (Map.Entry<String, ColumnField[]> entry : fieldArrayMap.entrySet()) {
                String fieldName = entry.getKey();
                ColumnField[] arr = entry.getValue();
                // Builds a new array so the copy shares no array with the original.
                List<ColumnField> nList = new ArrayList<ColumnField>();
                for (ColumnField cf : arr) {
                    nList.add(cf.clone());
                }
                Field field1 = findColumnField(clazz, fieldName);
                field1.setAccessible(true);
                field1.set(c, nList.toArray(new ColumnField[nList.size()]));
            }
        } catch (NoSuchFieldException e) {
            // A failed assignment is logged, and the partly copied object is still returned.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return c;
    }

    public void executeFields(CalculatorProvider provider) {
        // Passes a copy of the field list, keys included, to the executor.
        ExecuteCellDataHelper.execute(provider, allFields());
    }

    /**
     * 缓存该类所有Field，方便进行相关计算
     *
     */
    private class CacheColumnFieldsInfo {


        /**
         * Fields annotated with KeyField; a subset of allFields that holds the same objects.
         */
        private List<ColumnField> keyFields = new ArrayList<ColumnField>();


        /**
         * Every ColumnField found, with list and array contents flattened in, and subclass fields
         * ahead of superclass fields.
         */
        private List<ColumnField> allFields = new ArrayList<ColumnField>();

        /**
         * Maps each Java field name to its value. These three maps supply the tag names for
         * writeXML and the assignment targets for clone.
         */
        private Map<String, ColumnField> fieldMap = new HashMap<String, ColumnField>();

        private Map<String, List<ColumnField>> fieldListMap = new HashMap<String, List<ColumnField>>();

        private Map<String, ColumnField[]> fieldArrayMap = new HashMap<String, ColumnField[]>();

        CacheColumnFieldsInfo() {
            // Walks from the runtime class upward and stops at this class, so only subclass fields
            // are scanned. Static fields are read as well. Within one class, getDeclaredFields
            // returns fields in no specified order, and that order is the one equals and hashCode
            // depend on.
            Class clazz = AbstractColumnFieldCollection.this.getClass();
            while (clazz != AbstractColumnFieldCollection.class) {
                Field declaredFields[] = clazz.getDeclaredFields();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    Object obj = null;
                    try {
                        obj = field.get(AbstractColumnFieldCollection.this);
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                    addField(obj, field);
                }
                clazz = clazz.getSuperclass();
            }
        }

        /**
         * 添加field
         *
         */
        private void addField(Object obj, Field field) {
            // The annotation is read from the Java field, so on a list or array it marks every
            // element as a key.
            KeyField keyField = field.getAnnotation(KeyField.class);
            String name = field.getName();
            if (obj instanceof ColumnField) {
                ColumnField columnField = (ColumnField) obj;
                fieldMap.put(name, columnField);
                allFields.add(columnField);
                if (keyField != null) {
                    keyFields.add(columnField);
                }
            } else if (obj instanceof List<?>) {
                List<?> list = (List<?>) obj;
                // A list counts if its first element is a ColumnField or, while empty, if it is
                // declared as a list of ColumnField. Later elements are not checked. Null field
                // values match none of the branches and are ignored.
                if (list.size() > 0 ? list.get(0) instanceof ColumnField : isColumnFieldList(field)) {
                    // The list itself is stored, not copied. Later changes to it therefore show up
                    // in fieldListMap, and so in writeXML and clone, but not in the already
                    // flattened allFields.
                    List<ColumnField> columnFieldList = (List<ColumnField>) list;
                    fieldListMap.put(name, columnFieldList);
                    allFields.addAll(columnFieldList);
                    if (keyField != null) {
                        keyFields.addAll(columnFieldList);
                    }
                }
            } else if (obj instanceof ColumnField[]) {
                ColumnField[] array = (ColumnField[]) obj;
                fieldArrayMap.put(name, array);
                // Arrays.asList wraps the array, but addAll copies the elements out, so later
                // changes to the array do not reach allFields.
                List<ColumnField> tempList = Arrays.asList(array);
                allFields.addAll(tempList);
                if (keyField != null) {
                    keyFields.addAll(tempList);
                }
            }
        }

        private boolean isColumnFieldList(Field field) {
            // Accepts only List<X> where X is ColumnField or a subclass of it written as a plain
            // class. A raw List, a wildcard or a type variable returns false.
            Type type = field.getGenericType();
            if (!(type instanceof ParameterizedType)) {
                return false;
            }
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return elementType instanceof Class && ColumnField.class.isAssignableFrom((Class<?>) elementType);
        }
    }
}
