package com.fr.report.util;

import com.fr.base.ParameterMapNameSpace;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.general.FArray;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * PrivilegeHelper gathers a user's roles from the calculator and lists the users with e-mail.
 */
public class PrivilegeHelperTest {

    /** A calculator that holds the user's roles, and their positions in a name space, as the platform gives them. */
    private static Calculator calculatorWith(Object roles, Object positions) {
        Calculator calculator = Calculator.createCalculator();
        // The roles are set on the calculator directly, while the positions come through a
        // parameter name space.
        calculator.set("fine_role", roles);
        calculator.pushNameSpace(ParameterMapNameSpace.create(Collections.singletonMap("fine_position", positions)));
        return calculator;
    }

    @Test
    public void rolesComeFromRolesAndPositions() {
        FArray roles = new FArray(new String[]{"admin", "SalesMgr"});
        FArray positions = new FArray();
        // Only the last department in the comma list is joined with the job title. "HQ,Sales" with
        // "Mgr" gives "SalesMgr", and "IT" with "Dev" gives "ITDev".
        positions.add(new JSONObject().put("departments", "HQ,Sales").put("jobTitle", "Mgr"));
        positions.add(new JSONObject().put("departments", "IT").put("jobTitle", "Dev"));
        String[] found = PrivilegeHelper.getRoleFromCalculator(calculatorWith(roles, positions));
        // The order of the roles is not fixed, so they are sorted first. Capitals sort before
        // lowercase, which puts "admin" last.
        Arrays.sort(found);
        // "SalesMgr" comes both as a role and from a position, and is listed once.
        assertEquals("[ITDev, SalesMgr, admin]", Arrays.toString(found));

        // Values that are not arrays give no roles; no calculator gives none either.
        assertEquals(0, PrivilegeHelper.getRoleFromCalculator(calculatorWith("admin", null)).length);
        // The string "admin" is not an array, so it adds no role, and null positions add none
        // either.
        assertEquals(0, PrivilegeHelper.getRoleFromCalculator(null).length);
    }

    @Test
    public void onlyUsersWithEmailAreListed() {
        // These users are added to the shared user service, which may hold other users. Only these
        // two names are checked.
        UserService.getInstance().addUser(new UserBean("p1", "privilege_ann", "Ann", "ann@example.com", "pw"));
        // An e-mail made of a single space counts as no e-mail.
        UserService.getInstance().addUser(new UserBean("p2", "privilege_bob", "Bob", " ", "pw"));
        List<UserBean> users = PrivilegeHelper.getAllEmailUser();
        boolean ann = false;
        for (UserBean user : users) {
            assertEquals(false, user.getUsername().equals("privilege_bob"));
            ann |= user.getUsername().equals("privilege_ann");
        }
        assertEquals(true, ann);
    }
}
