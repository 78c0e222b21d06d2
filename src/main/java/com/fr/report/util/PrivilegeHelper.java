/*
 * Collects the role names that apply to a request from formula variables, and lists users that
 * have an email address. getRoleFromCalculator evaluates fine_role and fine_position in the given
 * Calculator. It merges the plain role names with names that parsePosition builds from each
 * position, and returns them without duplicates. getAllEmailUser fetches all users through the
 * middle-role service bridge and keeps those whose email is not blank.
 */
package com.fr.report.util;

import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.general.FArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.web.service.UserMiddleRoleServiceBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivilegeHelper {

    private static final int MAX_COUNT = 1000;
	private static final String COMMA = ",";

	/**
     * 从cal中获取角色信息
     *
     * @param cal calculator
     * @return 角色数组
     */
    public static String[] getRoleFromCalculator(Calculator cal) {
        if (cal == null) {
            return ArrayUtils.EMPTY_STRING_ARRAY;
        }
        Set<String> roles = new HashSet<String>();
        Object roleEval = null;
        Object positionEval = null;
        try {
            // If fine_role fails, fine_position is never evaluated and both stay null, so only the
            // error is logged and the result is empty.
            roleEval = cal.eval("fine_role");
            positionEval = cal.eval("fine_position");
        } catch (UtilEvalError ute) {
            FineLoggerFactory.getLogger().error(ute.getMessage());
        }
        // Results that are not FArray, including the null left by a failed evaluation, contribute
        // nothing.
        if (roleEval instanceof FArray) {
            roles.addAll(((FArray) roleEval).toList());
        }
        if (positionEval instanceof FArray) {
            parsePosition(roles, ((FArray) positionEval));
        }
        // Duplicates collapse in the set, and the order of the returned array is not defined.
        return roles.toArray(new String[0]);
    }

    private static void parsePosition(Set<String> roles, FArray positions) {
        int count = positions.length();
        for (int i = 0; i < count; i++) {
            // Each element is cast to JSONObject; any other element type throws ClassCastException
            // out of the public method.
            JSONObject position = ((JSONObject) positions.elementAt(i));
            String allDepartment = position.optString("departments");
            // Only the last comma-separated department is kept: departments "Sales,East" with
            // jobTitle "Manager" yields the role "EastManager"; without a comma the whole string
            // is used.
            int commaIdx = allDepartment.lastIndexOf(COMMA);
            if (commaIdx != -1) {
				allDepartment = allDepartment.substring(commaIdx + 1);
			}
            String jobTitle = position.optString("jobTitle");
            roles.add(allDepartment + jobTitle);
        }
    }

	/**
	 * 获取所有有邮箱的用户信息
	 *
	 * @return 用户信息list
	 */
	public static List<UserBean> getAllEmailUser() {
		List<UserBean> userBeans = new ArrayList<UserBean>();
		try {
			// A failing lookup is printed and leaves the list empty, so callers get an empty
			// result instead of an exception.
			userBeans.addAll(UserMiddleRoleServiceBridge.getInstance().getAllUsers(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<UserBean> ret = new ArrayList<UserBean>();
		for (UserBean userBean : userBeans) {
			if (StringUtils.isNotBlank(userBean.getEmail())) {
				ret.add(userBean);
			}
		}
		// Callers receive a read-only view and cannot add or remove entries.
		return Collections.unmodifiableList(ret);
	}
}
