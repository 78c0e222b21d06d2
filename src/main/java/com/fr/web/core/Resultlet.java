/*
 * Abstract base for result-type weblets. A subclass supplies createReport, and
 * createSessionIDInfor turns one HTTP request into a session object that carries the built
 * workbook, the caller's parameters, the actor and a web context. Loading the class first runs a
 * license-integrity check, so a rejected license stops the class from initializing at all.
 */
package com.fr.web.core;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.stable.fun.Actor;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.Weblet;
import com.fr.web.Browser;
import com.fr.web.WebletException;
import com.fr.web.request.AbstractReportletRequest;
import com.fr.web.request.ReportletRequest;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Resultlet implements Weblet {
   static {
      // Runs once when the class is initialized. A RuntimeException thrown here surfaces as
      // ExceptionInInitializerError, and the class stays unusable afterwards.
      checkLicense();
   }

   /**
    * Supplied by subclasses. Its result becomes the workbook attached to the session built in
    * createSessionIDInfor.
    */
   public abstract ResultWorkBook createReport(ReportletRequest reportletRequest) throws WebletException;

   public boolean isSessionOccupy() {
      return true;
   }

   public SessionProvider createSessionIDInfor(HttpServletRequest request, String sessionIDName, Map<String, Object> parameterMap) throws WebletException {
      // The workbook is built first, so a WebletException from createReport aborts before any
      // session or context object is created.
      ResultWorkBook resultBook = this.createReport(AbstractReportletRequest.getInstance(request));
      String mobile = Browser.resolve(request).toString();
      String viewScope = WebUtils.getHTTPRequestParameter(request, "reportletTitle");
      String urlPath = WebUtils.getReportTitleFromRequest(request);
      Actor actor = ActorFactory.getActor(request);
      // The session id name, the resolved browser string and the reportletTitle parameter go into
      // the context. The caller's parameter map, the report title and the actor go into the
      // session object.
      WebContext webContext = new WebContext(sessionIDName, mobile, viewScope);
      ReportSessionIDInfor reportSessionIDInfor = new ReportSessionIDInfor(parameterMap, urlPath, actor);
      // The workbook is attached before the context, and the chained result is what the caller
      // receives.
      return reportSessionIDInfor.buildResultWorkBook(resultBook).buildWebContext(webContext);
   }

   @Override
   public void dealWeblet(HttpServletRequest req, HttpServletResponse res) throws Exception {
   }

   /**
    * Throws if no license is loaded. It also throws if the license class has any public method
    * that is not native and is either named with an is, get or max prefix or listed in blackList.
    * getJSONObject is exempt. For example, a getDeadline written in Java makes initialization
    * fail.
    */
   private static void checkLicense() {
      License license = FRCoreContext.getLicense();
      if (null == license) {
         throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
      } else {
         Method[] methods = license.getClass().getMethods();
         String[] blackList = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
         Method[] allMethods = methods;
         int count = methods.length;

         for(int i = 0; i < count; ++i) {
            Method method = allMethods[i];
            String name = method.getName();
            if (!"getJSONObject".equals(name) && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(blackList, name)) && !Modifier.isNative(method.getModifiers())) {
               throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
         }

      }
   }
}
