package com.fr.web.output.html.chwriter;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.ResultCellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * when output a sheet to html, cell as the basic output target, there may be
 * some options output to a hidden cell, this kind of hidden cells is the
 * problem, so I advice a class, called HtmlWriteCellBox, to output to html
 * write these hidden cells that only the first hidden cell for an big
 * operations cell to hold the cell information, other hidden cell may be
 * written as hidden, so when operate on them, we get an proxy cell for the
 * first cell.
 */
public class HtmlWriteCellBox {
	// 标记不单独输出html的格子
	private static final ColumnRow[] BOX_USELESS = new ColumnRow[0];
	
	// cell -- cell information
	private ResultCellElement cell;
	// columnrow of the real and proxy cells
	private ColumnRow[] htmlID;
	
	/**
	 * constructor
	 */
	public HtmlWriteCellBox(ResultCellElement cell){
		// htmlID starts as null until it is set or the box is marked useless.
		this.cell = cell;
	}
	
	public ResultCellElement getCell(){
		return this.cell;
	}
	
	/**
	 * get the columnrow is the cell's real html id, that 
	 * the first cell of an big operations cell list, return null
	 * if the cell has no html output.
	 */
	public ColumnRow[] getHtmlID(){
		return this.htmlID;
	}
	
	/**
	 * set the columnrow to the cell's real html id
	 * @param htmlId the htmlId to set
	 */
	public void setHtmlID(ColumnRow[] htmlId) {
		this.htmlID = htmlId;
	}
	
	/**
	 * set the box useless cell for the 
	 * following cells in an big operations list.
	 */
	public void setBoxUSELESS(){
		// All useless boxes share one empty array, and the state is tested by identity.
		this.htmlID = BOX_USELESS;
	}
	
	/**
	 * whether the box is useless
	 */
	public boolean isBoxUSELESS(){
		// This is reference equality, so a different empty array passed to setHtmlID does not
		// count as useless.
		return this.htmlID == BOX_USELESS;
	}

	// 类加载时校验许可证对象
    static{
    	// Runs when the class is loaded. An exception makes HtmlWriteCellBox unusable for the rest
    	// of the JVM.
    	checkHtmlWriteCellBoxLicense();
    }

    private static void checkHtmlWriteCellBoxLicense(){
    	License license = FRCoreContext.getLicense();
    	if(license==null){
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
    
    	Method[] methods = license.getClass().getMethods();
    	String[] keys = {"signature","deadline","companyName","projectName","templateEncryptionKey"} ;
    	for (Method method:methods){
    		String mName = method.getName();
            // Any public non-native method named is*, get*, max* or one of the keys, except
            // getJSONObject, rejects the licence.
            if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(keys,mName)) && !Modifier.isNative(method.getModifiers())) {
    			throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		}
    	}
    }
}
