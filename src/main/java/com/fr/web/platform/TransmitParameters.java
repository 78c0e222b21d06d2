/*
 * Holds an ordered list of report parameters and converts it to and from JSON: createJSON passes
 * the array to Parameter.parameters2JSONString, and parseJSON rebuilds one Parameter per array
 * element. The nested Mapper wraps that pair as a String-to-object value mapper, published as
 * TRANPARAM_VALUE_MAPPER once the static license check passes. Equality and hashing depend only on
 * the list contents.
 */
package com.fr.web.platform;

import com.fr.base.Parameter;
import com.fr.data.dao.FCValueMapper;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.FCloneable;
import com.fr.stable.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TransmitParameters implements FCloneable, Serializable {
	public static final String STRING = "String";
	public static final String INTEGER = "Integer";
	public static final String DOUBLE = "Double";
	public static final String DATE = "Date";
	public static final String BOOLEAN = "Boolean";
	public static final String FORMULA = "Formula";
	public static final String LONG = "Long";
	public static final String MULTI = "Multi";
	/**
	 * Every add and set puts a Parameter here, and the casts in get and toArray rely on that.
	 */
	private List parameterList = new ArrayList();

	public TransmitParameters() {
	}

	public TransmitParameters(Parameter[] parameters) {
		for (int i = 0; i < parameters.length; i++) {
			this.add(parameters[i]);
		}
	}

	public JSONArray createJSON() throws JSONException {
		return Parameter.parameters2JSONString(this.toArray());
	}

	public static TransmitParameters parseJSON(JSONArray ja) throws JSONException {
		TransmitParameters tps = new TransmitParameters();
		// An empty array yields an empty holder, and order is kept, so element i becomes get(i).
		for (int i = 0; i < ja.length(); i++) {
			tps.add(Parameter.getParameterFromJson(ja.getJSONObject(i)));
		}
		return tps;
	}

	public int size() {
		return this.parameterList.size();
	}

	public Parameter[] toArray() {
		return (Parameter[]) this.parameterList.toArray(new Parameter[this.parameterList.size()]);
	}

	public Parameter get(int index) {
		return (Parameter) this.parameterList.get(index);
	}

	public void add(Parameter param) {
		this.parameterList.add(param);
	}

	public void set(int index, Parameter param) {
		this.parameterList.set(index, param);
	}

	public void clear() {
		this.parameterList.clear();
	}

	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Uses only the list, which matches equals. For example, an empty ArrayList hashes to 1,
		// giving 31 * 1 + 1 = 32.
		result = prime * result + (this.parameterList == null ? 0 : this.parameterList.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TransmitParameters)) {
			return false;
		}
		TransmitParameters param = (TransmitParameters) obj;
		// Any other type, null included, is unequal; for two holders the lists are compared
		// through ComparatorUtils.
		return ComparatorUtils.equals(this.parameterList, param.parameterList);
	}

	public Object clone() throws CloneNotSupportedException {
		// super.clone copies the field by reference, so a fresh list is built below to keep the
		// copy from sharing it.
		TransmitParameters tp = (TransmitParameters) super.clone();
		if (this.parameterList != null) {
			tp.parameterList = new ArrayList();
			for (int i = 0; i < this.parameterList.size(); i++) {
				Object obj = this.parameterList.get(i);
				// FCloneable elements are cloned one by one; any other element ends up in both
				// lists.
				if (obj instanceof FCloneable) {
					obj = ((FCloneable) obj).clone();
				}
				tp.parameterList.add(obj);
			}
		}
		return tp;
	}

	/**
	 * Final but assigned in the static block after validateLicense, so it is set only if the check
	 * passes.
	 */
	public static final FCValueMapper<String, TransmitParameters> TRANPARAM_VALUE_MAPPER;

	private static class Mapper implements FCValueMapper<String, TransmitParameters> {

		public TransmitParameters value2Field(String v) {
			// Blank input maps to null instead of an empty holder; malformed JSON is logged and
			// also gives null.
			if (StringUtils.isBlank(v)) {
				return null;
			}
			TransmitParameters parameters = null;
			try {
				parameters = TransmitParameters.parseJSON(new JSONArray(v));
			} catch (JSONException e) {
				FineLoggerFactory.getLogger().error(e.getMessage(), e);
			}
			return parameters;
		}

		public String field2Value(TransmitParameters f) {
			// A null holder maps to an empty string, and a JSON failure during conversion is
			// logged and likewise gives an empty string.
			if (f == null)
				return "";
			String value = "";
			try {
				value = f.createJSON().toString();
			} catch (JSONException e) {
				FineLoggerFactory.getLogger().error(e.getMessage(), e);
			}
			return value;
		}

	};

	/**
	 * 校验授权对象：其取值方法必须是本地方法
	 */
	private static void validateLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null) {
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		Method[] methods = license.getClass().getMethods();
		String[] ss = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
		for (Method method : methods) {
			String name = method.getName();
			if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
					|| name.startsWith("max") || ArrayUtils.contains(ss, name))
					&& !Modifier.isNative(method.getModifiers())) {
				throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
			}
		}
	}

    static {
    	validateLicense();
    	TRANPARAM_VALUE_MAPPER = new Mapper();
    }    
}
