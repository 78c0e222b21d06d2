/*
 * Email variant of the page cell writer, created by PageCellWriter.createPageCellWriterForEmail
 * with the preload flag set. It turns a cell's first named hyperlink into link markup and removes
 * single quotes that wrap the font-family value. Loading the class runs the same license check as
 * the other writers, so the class cannot initialize if that check fails.
 */
package com.fr.web.output.html.chwriter;

import com.fr.base.Style;
import com.fr.base.background.ColorBackground;
import com.fr.js.JavaScript;
import com.fr.js.NameJavaScript;
import com.fr.js.NameJavaScriptGroup;
import com.fr.js.WebHyperlink;
import com.fr.json.JSONException;
import com.fr.page.ReportSettingsProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * EmailCellWriter, the cell html output target for email.
 */
public class EmailCellWriter extends PageCellWriter{
    public EmailCellWriter(Repository repo, int reportIndex, ReportSettingsProvider settings, boolean isTemplatePreloaded) {
        super(repo, reportIndex, settings, isTemplatePreloaded);
    }


    protected Tag dealWithHyperlinkGroup(CellElement ce, Tag res) throws JSONException{
        // Only the first hyperlink in the group is used; the rest are ignored.
        NameJavaScriptGroup nnjsg = ce.getNameHyperlinkGroup();
        if(nnjsg != null && nnjsg.size() > 0){
            NameJavaScript njs = nnjsg.getNameHyperlink(0);
            if(njs != null){
                JavaScript js = njs.getJavaScript();
                Style style = ce.getStyle();
                Tag tag = res;
                // A nested anchor tag is added only for no background or a plain color background;
                // with any other background type the link attributes go on the cell tag itself.
                if(style.getBackground() == null || style.getBackground() instanceof ColorBackground){
                    tag = new Tag("a");
                    res.sub(tag);
                }

                // Only a WebHyperlink gets cursor, href and target; other JavaScript types still
                // get the link classes but no href.
                if(js instanceof WebHyperlink){
                    tag.css("cursor", "pointer");
                    tag.attr("href", ((WebHyperlink) js).getURL());
                    tag.attr("target", ((WebHyperlink) js).getTargetFrame());
                }

                res.cls("celink");
                tag.cls("linkspan");
                // The anchor, when one was created, is returned in place of the cell tag;
                // otherwise the cell tag comes back unchanged.
                res = tag;
            }
        }

        return res;
    }

    /**
     * 去除font-family属性值的单引号
     * @param box	格子
     */
	@Override
    protected void anyElse(HtmlWriteCellBox box) {
		// The value must be quoted on both ends to change: "'Arial'" becomes "Arial", while
		// "'Arial" stays as it is.
		String fontFamily = resTag.getCss("font-family");
		if(StringUtils.isNotEmpty(fontFamily)){
			if(fontFamily.startsWith("'") && fontFamily.endsWith("'")){
				String cutStartFF = StringUtils.cutStringStartWith(fontFamily, "'");
				String cutSQFF = StringUtils.cutStringEndWith(cutStartFF, "'");
				
				resTag.css("font-family", cutSQFF);
			}
		}
	}
	
	 // 类加载时校验许可证对象
    static{
    	// A failure here stops the class from initializing.
    	checkEmailCellWriterLicense();
    }

    private static void checkEmailCellWriterLicense(){
    	License license = FRCoreContext.getLicense();
    	if(license==null){
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
    
    	Method[] methods = license.getClass().getMethods();
    	String[] keys = {"signature","deadline","companyName","projectName","templateEncryptionKey"} ;
    	for (Method method:methods){
    		String mName = method.getName();
    		// Throws for any public method named is…, get… or max…, or named as a key, that is not
    		// native, except getJSONObject.
    		if (!mName.equals("getJSONObject") && (mName.startsWith("is") || mName.startsWith("get") || mName.startsWith("max") || ArrayUtils.contains(keys,mName)) && !Modifier.isNative(method.getModifiers())) {
    			throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		}
    	}
    }

    private static final String CSS_FONT_FAMILY = "font-family";
}
