/*
 * Holds the data dictionary, value initializer and repeat-removal flag shared by list-style
 * editors such as drop-downs. From these it builds the option JSON, the default-value JSON and the
 * widget config, and it reads and writes these settings as XML. The dictionary entries become
 * {value, text} objects. Duplicates are dropped when removeRepeat is set. The modelData object is
 * cached across calls: createModelJson rebuilds its "data" only when it is still missing or when
 * the dictionary has dependencies. createJSONDataByDefaultValue and createJSONConfig both reuse
 * it.
 */
package com.fr.form.ui;

import com.fr.base.ParameterMapNameSpace;
import com.fr.base.Utils;
import com.fr.data.Dictionary;
import com.fr.data.core.DataCoreXmlUtils;
import com.fr.form.data.DataBinding;
import com.fr.form.ui.concept.data.MultiSelectable;
import com.fr.form.ui.concept.data.ValueInitializer;
import com.fr.general.ComparatorUtils;
import com.fr.general.xml.GeneralXMLTools;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 带数据字典、可去除重复值的编辑器，如下拉等.
 * 
 */
public abstract class WriteUnableRepeatEditor extends FieldEditor  implements DictionaryContainer,DataControl,MultiSelectable{

	/**
	 * 是否去除重复值
	 */
	private boolean removeRepeat = true;

	public boolean isRemoveRepeat() {
		return removeRepeat;
	}

	/**
	 * The default is true. writeXML stores the flag only when it is false, and readXML restores it
	 * from that tag.
	 */
	public void setRemoveRepeat(boolean repeat) {
		this.removeRepeat = repeat;
	}

	/**
	 * When null, the editor has no options: dependence returns an empty array, no "data" is built,
	 * and no Dictionary tag is written.
	 */
	protected Dictionary model;

	/**
	 * Only stored here, and compared by reference in equals.
	 */
	private Map dependenceMap = null;
	/**
	 * Created lazily in createModelJson and then reused. Each call to createJSONDataByDefaultValue
	 * overwrites its "value" key and returns this same object.
	 */
	private JSONObject modelData;
    /**
     * Replaced by a new WidgetValue wherever it is needed while null: in createValueResult,
     * getDataBindDefaultValue and writeXML.
     */
    protected ValueInitializer widgetValue;
    /**
     * 关联的数据字典
     */
	public void setDictionary(Dictionary model) {
		this.model = model;
	}

    /**
     * 获取数据字典
     * @return 数据字典
     */
	public Dictionary getDictionary(){
		return model;
	}

    public void setWidgetValue(ValueInitializer widgetValue) {
        this.widgetValue = widgetValue;
    }

    public ValueInitializer getWidgetValue() {
        return widgetValue;
    }

    public String[] dependence(CalculatorProvider cal) {
		return model == null ? new String[0] : model.dependence(cal);
	}

    public Map getDependenceMap() {
        return dependenceMap;
    }

    public void setDependenceMap(Map dependenceMap) {
        this.dependenceMap = dependenceMap;
    }

    public boolean hasDataOnInit() {
        return true;
    }

    /**
     * Evaluates the initializer, attaches the dictionary data and stores the result under the
     * upper-cased widget name. Any exception is logged, and nothing is added for this widget. With
     * a null widgetName the shared modelData is still built, but it is not put into results.
     */
    public void createValueResult(CalculatorProvider cal, JSONObject results) {
        if (widgetValue == null){
            setWidgetValue(new WidgetValue());
        }
        String defaultValue = parseDefaultValue(widgetValue.executeResult(cal));
        try {
            JSONObject jsonObject = this.createJSONDataByDefaultValue(defaultValue, cal);
            if (widgetName != null) {
                results.put(widgetName.toUpperCase(), jsonObject);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Null stays null, so that createJSONDataByDefaultValue can turn it into an empty "value".
     */
    public String parseDefaultValue(Object obj){
        return  obj != null ?
                Utils.objectToString(obj) : null;
    }

    /**
     * 获取数据绑定默认值（真实值）
     */
    public String getDataBindDefaultValue(CalculatorProvider cal){
        if (widgetValue == null){
            setWidgetValue(new WidgetValue());
        }
        // Unlike parseDefaultValue, this uses plain toString on the result.
        Object obj = widgetValue.executeResult(cal);
        return  obj != null ? obj.toString() : null;
    }

    public abstract boolean supportMultiple();

    protected JSONObject createJSONDataByDefaultValue(Object defaultValue, CalculatorProvider cal) throws Exception{
        createModelJson(cal);
        modelData.put("value", (defaultValue == null ? "" : defaultValue));
        return modelData;
    }

    /**
     * Example: a dictionary with no dependencies fills "data" on the first call, and later calls
     * keep it. With dependencies such as ["A"], the data is rebuilt on every call, because its
     * entries may change with A.
     */
    protected void createModelJson(CalculatorProvider cal) throws Exception{//是根据model是否有dependence生成data数据
        if(modelData == null){
            modelData = JSONObject.create();
        }
        if(model != null && (!modelData.has("data") || dependence(cal).length != 0)){
            JSONArray da = JSONArray.create();
            this.createJSONData(cal, da);
            modelData.put("data",da);
        }
    }
    /*
     * 实现createJSONData接口
     */
	public JSONArray createJSONData(SessionProvider sessionProvider, Calculator calculator, HttpServletRequest req) throws Exception {
		JSONArray da = super.createJSONData(sessionProvider, calculator, req);
		if(model == null) {
			return da;
		}

		ParameterMapNameSpace parameterMapNameSpaceParaNameSpace = ParameterMapNameSpace.create(sessionProvider.getOriginalParameterMap());
		DependenceNameSpace dependenceNameSpace =new DependenceNameSpace(WebUtils.getHTTPRequestParameter(req, "dependence"));
		calculator.pushNameSpace(parameterMapNameSpaceParaNameSpace);

		calculator.pushNameSpace(dependenceNameSpace);
		createJSONData(calculator, da);
		calculator.removeNameSpace(dependenceNameSpace);
		calculator.removeNameSpace(parameterMapNameSpaceParaNameSpace);

		return da;
	}

    /**
     * The caller must ensure model is non-null. reset() is called before entrys() is read, and the
     * provider must yield a Calculator.
     */
    public void createJSONData(CalculatorProvider calculatorProvider, JSONArray da) throws Exception {
        model.reset();

        Calculator cal = (Calculator) calculatorProvider.asInstance();

        Iterator iterator = model.entrys(cal);
        // Pairs are compared with their own equals through List.contains, so each check is a
        // linear scan of the entries already kept.
        List noRepeatValue = new ArrayList();
        String modelString;
        String viewString;
        while (iterator.hasNext()) {
            Dictionary.MV pair = (Dictionary.MV) iterator.next();
            modelString = FieldEditor.toJSONString(pair.getModel());
            viewString = FieldEditor.toJSONString(pair.getView());
            // Entries whose view text is empty are skipped whatever the flag says, so each option
            // shown has a text.
            if (StringUtils.isNotEmpty(viewString)) {
	            if (isRemoveRepeat()) {//是否需要去掉重复值
		            if (!noRepeatValue.contains(pair)) {
			            da.put(JSONObject.create().put("value", modelString).put("text", viewString));
			            noRepeatValue.add(pair);
	                }
	            } else {
	                da.put(JSONObject.create().put("value", modelString).put("text", viewString));
	            }
            }
        }
    }


    /*
     * create json config
     */
	public JSONObject createJSONConfig(Repository repo, Calculator cal, NodeVisitor nv)throws JSONException {
		JSONObject jo = super.createJSONConfig(repo, cal, nv);

        if (isRemoveRepeat()) {
			jo.put("norepeat", true);
		}
        String[] deps = this.dependence(cal);
        if (!this.needAsyncLoading()){
            try {
                this.createModelJson(cal);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        if (modelData != null){
            jo.put("controlAttr", modelData);
            if (widgetValue != null){
                //判断是否存在计算属性
                String []widgetDep = widgetValue.dependence(cal);
                // The initializer's dependencies come first, followed by the dictionary's.
                jo.put("widgetExeDependence", ArrayUtils.addAll(widgetDep, deps));
            }
        }
        // The key is omitted when the dictionary has no dependencies.
        if (!ArrayUtils.isEmpty(deps)){
            jo.put("dependence", deps);
        }
		return jo;
	}

	//默认都需要异步加载（下拉框，弹出框。。。）
    protected boolean needAsyncLoading(){
        return true;
    }

    /**
     *
     * 读取xml文件
     * @param reader xml读取内容
     */
	public void readXML(XMLableReader reader) {
		super.readXML(reader);
		String tagName = reader.getTagName();
		// Boolean.valueOf yields false for any text other than "true", ignoring case.
		if (reader.isCharacters()) {
			if ("noRepeat".equals(tagName)) {
				this.setRemoveRepeat(Boolean.valueOf(reader.getContent()));
			}
		} else if (reader.isChildNode()) {
                        String child = reader.getTagName();
			// tagName and child hold the same tag. Several of widgetValue, text and databinding
			// may appear, and the last one read wins.
			if (tagName.equals("Dictionary")) {
				this.model = DataCoreXmlUtils.readXMLDictionary(reader);
                        } else if ("widgetValue".equals(child)){
                            this.widgetValue = new WidgetValue();
                            reader.readXMLObject(widgetValue);
                        } else if ("text".equals(child)) {
                            this.widgetValue = new WidgetValue(reader.getElementValue());
                        } else if ("databinding".equals(child)) {
                            this.widgetValue = new WidgetValue(DataBinding.String2DataBinding(reader.getElementValue()));
                        }
                }
	}

    /**
     *
     * 生成xml文件
     *
     * @param writer xml写入内容
     */
	public void writeXML(XMLPrintWriter writer) {
		super.writeXML(writer);
		// Only the non-default value is written, which keeps the XML minimal. readXML falls back
		// to the field default true when the tag is absent.
		if(!removeRepeat) {
			writer.startTAG("noRepeat").textNode(String.valueOf(removeRepeat)).end();
		}
		if(model != null) {
			GeneralXMLTools.writeXMLable(writer, model, "Dictionary");
		}
		// Writing can therefore change the object, by installing an empty WidgetValue so that the
		// value element is always written.
		if (widgetValue == null){
			widgetValue = new WidgetValue();
		}
		widgetValue.writeXML(writer);
	}

    /**
     *
     * 比较对象是否相等
     *
     * @param obj 要比较的对象
     * @return 相等返回true
     */
	public boolean equals(Object obj) {
		// dependenceMap is compared by reference, not by content. A non-null argument of another
		// type yields false.
		return obj instanceof WriteUnableRepeatEditor && dependenceMap == ((WriteUnableRepeatEditor)obj).dependenceMap && super.equals(obj)
				&& ComparatorUtils.equals(model, ((WriteUnableRepeatEditor)obj).model);
	}

	/**
	 * Not supported by this editor, so every call throws.
	 */
	public Object getViewValue(Object obj, Calculator cal, TemplateSessionIDInfo tsii, HttpServletRequest req){
        throw new UnsupportedOperationException();
    }

	/**
	 * Not supported by this editor, so every call throws.
	 */
	public Object getModuleValue(Object value, Calculator calculator, TemplateSessionIDInfo sessionIDInfo, HttpServletRequest request) {
        throw new UnsupportedOperationException();
    }
}
