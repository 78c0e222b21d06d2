/*
 * Holds one browser session's state for previewing a form template: the template, loaded lazily
 * from a cache by path, an optional fitted copy of it, and a map of computed element-case results
 * keyed by upper-cased widget name. The execution paths clone the template and merge parameters in
 * a fixed order: session parameters, then widget default values, then request parameters, so that
 * later sources override earlier ones. Element cases then write their results back through
 * putElementCaseResult. Chart lookups, variable resolution and the page title all read from the
 * same template and result map. Setters, reloads and clears take the instance lock, and
 * clearPageSet drops the template so that the next getForm2Show loads it from the cache again.
 */
package com.fr.web.core;

import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TemplateUtils;
import com.fr.base.chart.BaseChartCollection;
import com.fr.base.chart.BaseChartPainter;
import com.fr.base.chart.result.WebChartIDInfo;
import com.fr.base.io.IOFile;
import com.fr.base.iofile.attr.TemplateIdAttrMark;
import com.fr.data.TableDataSource;
import com.fr.decision.log.ExecuteMessage;
import com.fr.form.FormElementCaseProvider;
import com.fr.form.FormElementCaseResultProvider;
import com.fr.form.main.Form;
import com.fr.form.main.FormHelper;
import com.fr.form.main.FormIO;
import com.fr.form.ui.BaseChartEditor;
import com.fr.form.ui.ElementCaseEditor;
import com.fr.form.ui.Widget;
import com.fr.general.ComparatorUtils;
import com.fr.general.DeclareRecordType;
import com.fr.general.GeneralUtils;
import com.fr.intelli.metrics.Compute;
import com.fr.intelli.metrics.SupervisoryConfig;
import com.fr.intelli.record.MeasureObject;
import com.fr.intelli.record.MeasureUnit;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.page.ResultReportProvider;
import com.fr.parser.BlockIntervalLiteral;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.util.TextUtils;
import com.fr.report.worksheet.ElementCaseResultWorkSheet;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.stable.script.Atom;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.web.Repository;
import com.fr.stable.web.Session;
import com.fr.web.utils.WebUtils;
import com.fr.web.weblet.cache.FormEntryManager;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Form模板预览SessionIOInfor
 */
@EnableMetrics
public class FormSessionIDInfor extends WidgetSessionIDInfor {

	/**
	 * Key under which applyParameter stores the template path in the session parameters.
	 */
	public static final String FORM_NAME = "formletName";
	
    private static final long serialVersionUID = -4118782575551871808L;
	/**
	 * 要执行的模板
	 */
	private volatile Form form2Show;
	
	/**
	 * Set only by the private execute when the __FIT__ parameter reads as true. getFitForm2Show
	 * falls back to form2Show while this is null, and clearPageSet resets it.
	 */
	private volatile Form fitForm2Show;
	
	/** 绝对路径前缀 */
	private String pathPrefix = "reportlets";
	
	/** 决策报告 Form的结果 */
	private ConcurrentHashMap<String, FormElementCaseResultProvider> resultMap;

    static {
        // Runs once when the class is initialised. A thrown RuntimeException here makes class
        // initialisation fail, so no instance can be created.
        verifyLicenseMethods();
    }

    /**
     * Fails when there is no license object. It also fails when any public method of the license
     * class, including inherited ones, starts with is, get or max, or has one of the listed names,
     * and is not native. getJSONObject is the one name exempt from the check.
     */
    private static void verifyLicenseMethods() {
        License lic = FRCoreContext.getLicense();

        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method methodList[] = lic.getClass().getMethods();
        String illegalNames[] = {
                "signature",
                "deadline",
                "companyName",
                "projectName",
                "templateEncryptionKey"
        };
        for (Method method : methodList) {
            String methodName = method.getName();

            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(illegalNames, methodName)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }

	/**
	 * 构造函数
	 * @param form 要执行的模板
	 */
	public FormSessionIDInfor(Form form, String path, Map<String, Object> sessionPara) {
		super();

		// Sets the template and path before applying session parameters, because applyParameter
		// reads bookPath and the template.
		this.form2Show = form;
		this.bookPath = path;
		applySessionIDInfoParameter(sessionPara);
		updateTime();
	}

	/**
	 * Double-checked lazy load; the volatile field lets the unlocked first check see a fully
	 * assigned template. If the cache lookup throws, the error is logged and null is returned, and
	 * the next call tries again.
	 */
	public Form getForm2Show() {
	    if(form2Show == null) {
	        synchronized (this) {
	            if(form2Show == null) {
	                try {
                        form2Show = FormEntryManager.getInstance().getFormFromCache(bookPath);
                    } catch (Exception e) {
                        FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    }
                }
            }
        }

        return form2Show;
    }

    public Form getFitForm2Show() {
	    // Prefers the copy made for a fit-mode execution; otherwise returns the ordinary template,
	    // loading it if needed.
	    return null == fitForm2Show ? getForm2Show() : fitForm2Show;
    }

	/**
	 * 设置form模板
	 * @param form 模板
	 */
	public void setForm2Show(Form form) {
	    // Takes the same lock as the lazy load in getForm2Show, so a concurrent load cannot
	    // overwrite this assignment.
	    synchronized (this) {
	    	this.form2Show = form;
	    }
	}

	/**
	 * 重新加载form模板
	 * @return 模板
	 */
	public Form reloadForm2Show() {
        // Reads from storage using pathPrefix instead of the cache. The field is nulled first, so
        // a failed read leaves it null and returns null; a later getForm2Show then falls back to
        // the cache.
        synchronized (this) {
            form2Show = null;
            try {
                form2Show = FormIO.readForm(bookPath, pathPrefix);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            return form2Show;
        }
    }

    /**
	 * 获取表格数据源.
	 * 
	 * @return 表格数据源
	 */
	@Override
	public TableDataSource getTableDataSource() {
	    // The form template itself acts as the table data source.
	    return getForm2Show();
	}

	/**
     * 取得模板在浏览器上显示的WebPageName.
     * 
     * @return 模板WebPage
     */
    @Override
    public String getWebTitle() {
        // Title precedence: first the container's custom title, rendered as a template against all
        // parameters; then a WEBTITLE parameter; then, when the context has no title and a path
        // exists, the file name without its last extension; finally the context title. Example:
        // path "demo/a.b.frm" yields "a.b".
        Map allPara = getAllPara();
        Object obj = allPara.get("WEBTITLE");
        String webTitle = getForm2Show().getContainer().getCustomTitleName();
        if (StringUtils.isNotBlank(webTitle)) {
            Calculator c = Calculator.createCalculator();
            c.pushNameSpace(ParameterMapNameSpace.create(allPara));
            return TemplateUtils.renderTpl(c, webTitle);
        }
        if (obj != null) {
            return obj.toString();
        }
        if (context.getTitle() == null && StringUtils.isNotBlank(bookPath)) {
            String fileName = new File(bookPath).getName();
    		int extensionIndex = -1;
    		if((extensionIndex = fileName.lastIndexOf('.')) != -1) {
    			fileName = fileName.substring(0, extensionIndex);
    		}
            
    		return fileName;
        }
        
        return context.getTitle();
    }

    /**
     * 更新Session保存的表格数据源对象. 
     */
    @Override
    public void updateTableDataSource() {
        try {
            // Rereads the template without pathPrefix. On failure the error is logged and the
            // previous template stays in place.
            form2Show = FormIO.readForm(bookPath);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    @Override
    public Widget inspectWidget(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		// The widget is looked up by the request's "widgetname" parameter.
		String name = WebUtils.getHTTPRequestParameter(request, "widgetname");
		return getForm2Show().getWidgetByName(name);
	}

    public Object resolveVariable(Object obj, CalculatorProvider cal) {
        // The "__reportlet__" token resolves to the template path, and block-interval literals
        // resolve against an element case. Any other token yields null.
        if (ComparatorUtils.equals(obj, "__reportlet__")) {
            return bookPath;
        } else if (obj instanceof BlockIntervalLiteral) {
        	return resolveBlockInterval(obj, cal);
        }
        return null;
    }
	
	/**
	 * 解析块条件, 块,列,行
	 * @param obj token
	 * @return 返回解析结果
	 */
	private Object resolveBlockInterval(Object obj, CalculatorProvider cal) {
		BlockIntervalLiteral biLi = (BlockIntervalLiteral)obj;
		Atom atom = biLi.getBlockAtom();
		String blockName = biLi.getBlockName();
		// A leading "$" is stripped, so "$report0" looks up the widget "report0". The widget must
		// be an ElementCaseEditor, or the cast throws.
		if (blockName.startsWith("$")) {
			blockName = blockName.substring(1);
		}

		FormElementCaseProvider elemcase = ((ElementCaseEditor)getForm2Show().getWidgetByName(blockName)).getElementCase();
		elemcase.setName(blockName);
		// Atoms ending in "Dir" ask for an expand attribute, with every "Dir" removed from the
		// atom text. All other atoms resolve their column/row range.
		if (atom.toString().endsWith("Dir")) {
			return elemcase.resolveExpandAttr(this,
					atom.toString().replaceAll("Dir", ""));
		}
		Object result = elemcase.resolveVariable(this,
				atom.toColumnRowRange(), cal);
		return result;
	}
	
	
	/**
	 * 获取模板名前缀: 有路径时取路径的最后一段, 否则取网页标题.
	 * 
	 * @return 模板名
	 */
	public String getDurationPrefix() {
		String reportName = null;
		if (bookPath != null) {
			// Takes the last "/" segment with its extension kept, unlike getWebTitle; for example
			// "demo/sales.frm" gives "sales.frm". A path without "/" is returned whole.
			String split[] = bookPath.split("/");
			reportName = split[split.length - 1];
		} else {
			reportName = getWebTitle();
		}
		return reportName;
	}
	
  
    /**
     * 公用接口，得到模板相关信息
     * 
     * @return 相关信息
     */
    @Override
    public IOFile getForm() {
        return getForm2Show();
    }
    
    @Override
	public IOFile getIOFile(boolean flush) {
		// Passing true forces a fresh read from storage instead of reusing the held template.
		return flush ? reloadForm2Show() : getForm2Show();
	}
	
    /**
     * 清空控件结果集.
     */
    @Override
    public void clearPageSet() {
        synchronized (this) {
            // Nulling both templates forces the next getForm2Show to fetch from the cache; the
            // result map and chart map are dropped as well.
            form2Show = null;
            fitForm2Show = null;
            clearResultElementCase();
            clearChartMap();
        }
    }
	
	/**
	 * 清空控件elementCase名字为name的结果集.
	 * @param name 控件名字
	 */
	public void clearResultElementCase(String name) {
		// Keys are stored upper-cased, so callers must pass an upper-cased name. Removing an
		// absent key does nothing.
		synchronized (this) {
			if (resultMap != null) {
				resultMap.remove(name);
			}
		}
	}
	
	/**
	 * 清空控件结果集.
	 */
	public void clearResultElementCase() {
		synchronized (this) {
			if (resultMap != null) {
				// Nulling after clearing lets getMap create a fresh map on next use.
				resultMap.clear();
				resultMap = null;
			}
		}
	}
	
    /**
     * This is lazy creation under the instance lock. getMapUntilExecuteFinished also wraps it in
     * the instance lock.
     */
    private ConcurrentHashMap<String, FormElementCaseResultProvider> getMap(){
		synchronized (this) {
			if(resultMap == null) {
				resultMap = new ConcurrentHashMap<String, FormElementCaseResultProvider>();
			}
			return resultMap;
		}
	}

	/**
	 * 得到Form控件的执行结果集.
	 * @param ec 控件名字
	 * @return 结果集
	 */
	@Override
	public FormElementCaseResultProvider getElementCaseResult(String ec) {
		if (ec == null) {
			return null;
		}
        // Upper-casing makes lookups case-insensitive, so "report0" and "REPORT0" hit the same
        // entry. A null name returns null without creating the map.
        return getMap().get(ec.toUpperCase());
	}

	/**
	 * 设置页面的执行结果
	 * 
	 * @param ec Form组件名字
	 * @param result 结果
	 */
	@Override
	public void putElementCaseResult(String ec, FormElementCaseResultProvider result) {
		if (ec == null) {
			return;
		}
        // Putting under the lock keeps the entry from landing in a map that clearResultElementCase
        // is discarding at the same moment.
        synchronized (this) {
            getMap().put(ec.toUpperCase(), result);
        }
	}

	/**
	 * 
	 * 更新参数
	 */
	@Deprecated
    public Map<String, Object> updatePara() {
        // Returns a copy, so callers can modify it without touching the execution parameter map;
        // durableEntity builds its signature from it.
        Map<String, Object> parameterMap = getParameterMap4ExecuteAll();
        return new HashMap<String,Object>(parameterMap);
	}
	
	

	/**
	 * 合法校验
	 */
	@Override
	public void handleUnregister() {
		// Always throws, marking the form feature as not covered by the current registration.
		throw new RegistEditionException(VT4FR.Form);
	}
	
	/**
	 * 获取Session中的参数集.
	 * @return 参数集
	 */
	@Override
	public Map<String,Object> getParameterMap() {
        // Template parameter defaults are overlaid with the session's execution parameters.
        return dealWithParameters(getParameterMap4Execute());
	}
	
	/**
	 * 获取IO文件的属性标识.
	 * @param key 标识关键字
	 * @return 属性
	 */
	@Override
	public IOFileAttrMark getIOFileAttrMark(String key) {
		if (getForm2Show() != null) {
			return getForm2Show().getAttrMark(key);
		}
		return null;
	}
	
	/**
	 * 处理参数化参数.
	 * @return 参数集
	 */
	private Map dealWithParameters(Map<String,Object> inputMap) {
		// Reads the field directly rather than calling getForm2Show, so an unloaded template
		// contributes no parameter defaults. With a null input and no template parameters, the
		// immutable empty map is returned; otherwise the input values override the defaults.
		Parameter[] ps = (form2Show == null) ? null : form2Show.getParameters();
		CalculatorMap map = null;
		if (inputMap == null) {
			if (ps == null || ps.length == 0) {
				return Collections.EMPTY_MAP;
			}
			map = CalculatorMap.create(ps);
		} else {
			if (ps == null || ps.length == 0) {
				map = new CalculatorMap();
			} else {
				map = CalculatorMap.create(ps);
			}
			map.putAll(inputMap);
		}
		return map;
	}

	public Form execute(Repository repo, Map<String, Object> parameters) throws Exception {
        // Parameter merge order matters: request parameters are put last, so they win over session
        // values and widget defaults.
        FineLoggerFactory.getLogger().info("Start to execute form session {}.", sessionID);

        Form form = getForm2Show();
        Map<String,Object> allParameterMap = getParameterMap4Execute();
        allParameterMap.putAll(form.getWidgetDefaultValueMap(allParameterMap, repo));
        allParameterMap.putAll(parameters);

        // Invisible widgets are processed on the template held by the session before it is cloned
        // for execution.
        form.dealInVisible();
        // Passes through the private overload carrying @Compute and the @Session-marked session
        // ID.
        return execute(getSessionID(), allParameterMap);
    }

    public Form dealInVisible(Repository repo) throws Exception {
	    Form form = getForm2Show();
        // Uses all session parameters plus widget defaults, without running any element case, and
        // returns the held template itself.
        Map<String, Object> allParameterMap = getAllPara();
        allParameterMap.putAll(form.getWidgetDefaultValueMap(allParameterMap, repo));
        form.dealInVisible();

        return form;
    }

    /**
	 * 执行单个elementcase控件
	 *
	 * @param repo WebServer
	 * @param ec 控件名字
	 * @param elemcase 执行的elementcase
	 * @param parameters 参数集
	 * @throws Exception 异常
	 */
    @Deprecated
	public void executeLazyElements(Repository repo, String ec, FormElementCaseProvider elemcase, Map<String, Object> parameters) throws Exception {
        // The passed element case is ignored; the case is looked up again by name on a fresh
        // clone.
        executeLazyElements(repo, ec, parameters);
    }

    /**
     * 执行单个elementcase控件
     *
     * @param repo WebServer
     * @param ec 控件名字
     * @param parameters 参数集
     * @throws Exception 异常
     */
    public void executeLazyElements(Repository repo, String ec, Map<String, Object> parameters) throws Exception {
        // Works on a clone, so resizing and data-source binding leave the cached template
        // unchanged.
        Form form = (Form) getForm2Show().clone();
        FormElementCaseProvider elemcase = ((ElementCaseEditor) form.getWidgetByName(ec)).getElementCase();

        elemcase.setName(ec);
        elemcase.setTabledataSource(form);

        Map<String, Object> allParameterMap = getParameterMap4Execute();
        allParameterMap.putAll(form.getWidgetDefaultValueMap(allParameterMap, repo));
        allParameterMap.putAll(parameters);
        form.resizeFormElems(allParameterMap);
        elemcase.setTabledataSource(form);

        // Cached results of every dependence block are cleared first, upper-cased to match the map
        // keys, so the execution below recomputes them.
        String[] dps = elemcase.dependenceBlocks();
        for (String dp : dps) {
            clearResultElementCase(dp.toUpperCase());
        }
        elemcase.executeGivenElements(elemcase.dependenceBlocks(), this, allParameterMap);
    }
	
	/**
	 * 同时执行多个elementcase控件
	 *
	 * @param repo WebServer
	 * @param ecs 控件名字
	 * @param parameters 参数集
	 * @throws CloneNotSupportedException 模板克隆异常
	 */
	public void executeMultiElements(Repository repo, String[] ecs, Map<String, Object> parameters) 
			throws CloneNotSupportedException {
		// The union of the dependence blocks of all requested cases is collected, so a block
		// shared by two requested cases appears only once.
		HashSet<String> depesSet = new HashSet<String>();
		Form form = (Form) getForm2Show().clone();

		for (String ecname : ecs) {
			depesSet.addAll(calculateDependenceBlocks(ecname, form));
		}

        Map<String, Object> allParameterMap = getParameterMap4Execute();
        allParameterMap.putAll(form.getWidgetDefaultValueMap(allParameterMap, repo));
        allParameterMap.putAll(parameters);
        form.resizeFormElems(allParameterMap);

		List<FormElementCaseProvider> eces = new ArrayList<FormElementCaseProvider>();
		for (String ec : depesSet) {
			clearResultElementCase(ec.toUpperCase());
			FormElementCaseProvider elemcase = ((ElementCaseEditor) form.getWidgetByName(ec)).getElementCase();
			elemcase.setName(ec);
			elemcase.setTabledataSource(form);
			eces.add(elemcase);
		}
		
		// Every selected case receives the full set of names. A case is skipped when its result is
		// already present, which happens when an earlier case's execution has already stored it.
		String[] ecnames = depesSet.toArray(new String[depesSet.size()]);
		for (FormElementCaseProvider ec : eces) {
			if (getElementCaseResult(ec.getName()) != null) {
				continue;
			}
			ec.executeGivenElements(ecnames, this, allParameterMap);
		}
	}
	
	/**
	 * 计算依赖结果集
	 * @param name FormECBlock的控件名字
	 * @param form 模板
	 * @return 依赖结果
	 */
	private HashSet<String> calculateDependenceBlocks(String name, Form form) {
		// Binds the named case to the given form before asking for its dependence blocks.
		HashSet<String> set = new HashSet<String>();
		FormElementCaseProvider elemcase = ((ElementCaseEditor) form.getWidgetByName(name)).getElementCase();
		elemcase.setName(name);
		elemcase.setTabledataSource(form);
		set.addAll(Arrays.asList(elemcase.dependenceBlocks()));
		return set;
	}

	@Compute(computeMemory = true, computeSql = true)
	private Form execute(@Session String sessionIDInfor, Map<String, Object> allParameterMap) throws Exception {
        FineLoggerFactory.getLogger().info("Start to execute form session {}.", sessionIDInfor);

        // Results from any earlier run are cleared, and execution works on a clone. __FIT__ is
        // read with Boolean.valueOf, so "TRUE" enables the fitted copy but "1" does not.
        clearResultElementCase();
        Form form = (Form) getForm2Show().clone();
        if (Boolean.valueOf(GeneralUtils.objectToString(allParameterMap.get("__FIT__")))){
            this.fitForm2Show = form;
        }
        form.executeElementCases(this, allParameterMap);

        return form;
    }

	@Override
	public Object durableEntity(MeasureObject object, Object... args) {

		// Builds the execution log record. The signature comes from the parameter string, and the
		// template id comes from the attribute mark, or from a random UUID when the mark is
		// absent. The last vararg is cast to String and must be present.
		String signature = TextUtils.createParamString(updatePara());
		TemplateIdAttrMark attrMark = (TemplateIdAttrMark)form2Show.getAttrMark("TemplateIdAttMark");
		String id = attrMark != null ? attrMark.getTemplateId() : UUID.randomUUID().toString();
		ExecuteMessage message = ExecuteMessage.build((String)args[args.length - 1], getRelativePath(), DeclareRecordType.EXECUTE_TYPE_FORM, signature,
				object.getSql(), object.getSqlTime(), object.getConsume(),id)
				.memory(object.getMemory());
        message.setSource(this.getSource().getType());
		return message;
	}

	public MeasureUnit measureUnit() {
		// Sums columns times rows over the results that are result reports; other results and a
		// null map add nothing. Example: results of 10x100 and 5x20 give 1100.
		long unit = 0;
		if(resultMap!= null) {
			for(FormElementCaseResultProvider result : resultMap.values()) {
				if(result instanceof ResultReportProvider) {
					ResultReportProvider report = (ResultReportProvider)result;
					unit += report.getColumnCount() * report.getRowCount();
				}
			}
		}
		return MeasureUnit.build(unit, SupervisoryConfig.getInstance().getUnitMemory());
	}


	/**
	 * 更新对模板Parameter命令的参数Map
	 *
	 * @param newConf 模板Parameter命令
	 * @Deprecated 使用applyParameter(Map<String, Object> newConf)
	 */
	@Deprecated
	public void apply4Parameters(Map<String, Object> newConf) {
			// Kept only as an alias of applyParameter.
			applyParameter(newConf);
	}

	@Override
	public void applyParameter(Map<String, Object> newConf) {
		// The template path is stored under FORM_NAME before newConf is applied, so newConf can
		// override it. The merged map is applied to the template and then written back into the
		// session.
		SessionParaMap parameters = getAllSessionPara();
		parameters.put(FormSessionIDInfor.FORM_NAME, bookPath);
		if (newConf != null) {
			parameters.putAll(newConf);
		}
		FormHelper.apply4Parameters(parameters, getForm2Show());
		putAllPara(parameters);
	}

	public void setPathPrefix(String pathPrefix) {
        // Locked like the other writes to template-related fields.
        synchronized (this) {
            this.pathPrefix = pathPrefix;
        }
    }

    private ConcurrentHashMap<String, FormElementCaseResultProvider> getMapUntilExecuteFinished() {
	    synchronized (this) {
	        return getMap();
        }
    }

    /**
     * 获取chartCollection
     *
     * @param info 图表信息
     * @return chartCollection
     */
    @Override
    public BaseChartCollection getChartCollection(WebChartIDInfo info) {

        // Chart-editor widgets supply their own collection, while element-case cell charts are
        // read from the template cell at the original position. Any other type, or a value that is
        // not a collection, is logged and yields null.
        Form form = getForm2Show();
        Object chartCollection = null;

        switch (info.getType()) {
            case CHART_EDITOR:
                BaseChartEditor chartEditor = getChartEditor(info);
                chartCollection = chartEditor == null ? null : chartEditor.getChartCollection();
                break;
            case FORM_EC_CELL_CHART:
                chartCollection = form.getCellValueInElementcase(info.getEcName(), info.getOriginCellPosition());
                break;
            default:
                break;
        }

        if (chartCollection instanceof BaseChartCollection) {
            return (BaseChartCollection) chartCollection;
        }


        FineLoggerFactory.getLogger().error("chart not found! " +
                "template path is {}; type is {};name is {};sheetIndex is " +
                "{};ecName is {};originCellName is {}",
                getRelativePath(), info.getType(), info.getName(),
                info.getSheetIndex(), info.getEcName(), info.getOriginCellPosition());

        return null;
    }

    /**
     * 获取ChartPainter
     *
     * @param info 图表信息
     * @return ChartPainter
     */
    @Override
    public BaseChartPainter getChartPainter(WebChartIDInfo info) {
        Object painter = null;

        switch (info.getType()) {
            case CHART_EDITOR:
                BaseChartEditor chartEditor = getChartEditor(info);
                painter = chartEditor == null ? null : chartEditor.getChartPainter();
                break;
            case FORM_EC_CELL_CHART:

                // Cell-chart painters come from the computed result worksheet for the upper-cased
                // case name, so that case must already have been executed. The chart name is
                // parsed as a cell reference to locate the cell.
                ElementCaseResultWorkSheet worksheet = (ElementCaseResultWorkSheet) getMapUntilExecuteFinished().get(info.getEcName().toUpperCase());
                ColumnRow cr = ColumnRow.valueOf(info.getName());
                painter = worksheet.getBlock().getCellElement(cr.getColumn(), cr.getRow()).getValue();
                break;
            default:
                break;
        }

        if (painter instanceof BaseChartPainter) {
            return (BaseChartPainter) painter;
        }


        FineLoggerFactory.getLogger().error("chart painter not found! " +
                        "template path is {}; type is {};name is {};sheetIndex is " +
                        "{};ecName is {};originCellName is {}",
                getRelativePath(), info.getType(), info.getName(),
                info.getSheetIndex(), info.getEcName(), info.getOriginCellPosition());

        return null;
    }

    private BaseChartEditor getChartEditor(WebChartIDInfo info) {
        // The widget named in the info is cast to a chart editor and may be null.
        return (BaseChartEditor) getForm2Show().getWidgetByName(info.getName());
    }

    @Override
    public void release() {
        super.release();
    }

	public String getShowType() {
		// Returns the localized display name for form preview.
		return InterProviderFactory.getProvider().getLocText("Fine-Engine_Report_M_Form_Preview");
	}
	
    
}
