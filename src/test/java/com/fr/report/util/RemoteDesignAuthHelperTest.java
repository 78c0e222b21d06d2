/*
 * Registers a root user and a plain user with two remote design authorities, then checks
 * RemoteDesignAuthHelper. It covers hasAuthority by path string or FileNode, getDesignFilterFile
 * filtering a node list, doAuthenticate and the root lookups by id and by name. The data goes
 * once, in @BeforeClass, into the shared UserService and RemoteDesignAuthorityDataService
 * instances, so every test reads the same state.
 */
package com.fr.report.util;

import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.exception.login.UserPwdErrorException;
import com.fr.decision.webservice.exception.user.UserNotExistException;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.file.filetree.FileNode;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.web.service.RemoteDesignAuthorityDataService;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * RemoteDesignAuthHelper decides who may design which template remotely.
 */
public class RemoteDesignAuthHelperTest {

    @BeforeClass
    public static void users() {
        // Only this user is expected to be root by the later checks; the plain user carries a
        // different role.
        UserService.getInstance().addUser(new UserBean("r1", "remote_root", "Root", null, "rootpw", "super-user-custom-role"));
        UserService.getInstance().addUser(new UserBean("d1", "remote_dev", "Dev", null, "devpw", "some-role"));
        // Authorities use the user id, not the username, and paths without the reportlets prefix.
        // The boolean matches the folder flag of FileNode: sales/2024 is a folder and hr/list.cpt
        // is a file.
        RemoteDesignAuthorityDataService.getInstance().addAuthority(new RemoteDesignAuthority("d1", "sales/2024", true));
        RemoteDesignAuthorityDataService.getInstance().addAuthority(new RemoteDesignAuthority("d1", "hr/list.cpt", false));
    }

    @Test
    public void authorityFollowsThePaths() {
        // Within, above and beside the folder the user was given.
        assertTrue(RemoteDesignAuthHelper.hasAuthority("remote_dev", "reportlets/sales/2024/q1.cpt"));
        assertTrue(RemoteDesignAuthHelper.hasAuthority("remote_dev", new FileNode("reportlets/sales", true)));
        // sales/2023 lies beside the granted 2024 folder rather than inside or above it, so it is
        // refused.
        assertFalse(RemoteDesignAuthHelper.hasAuthority("remote_dev", "reportlets\\sales\\2023\\q1.cpt"));
        // Same depth: the kind (file or folder) must match too.
        assertTrue(RemoteDesignAuthHelper.hasAuthority("remote_dev", new FileNode("reportlets/hr/list.cpt", false)));
        // Same path as the granted file but asked for as a folder, so the kinds differ and it is
        // refused.
        assertFalse(RemoteDesignAuthHelper.hasAuthority("remote_dev", new FileNode("reportlets/hr/list.cpt", true)));
        // Assets are open to all; root may design anything; an unknown user nothing.
        assertTrue(RemoteDesignAuthHelper.hasAuthority("remote_dev", "assets/logo.png"));
        assertTrue(RemoteDesignAuthHelper.hasAuthority("remote_root", "reportlets/any.cpt"));
        // remote_nobody was never added to the user service.
        assertFalse(RemoteDesignAuthHelper.hasAuthority("remote_nobody", "reportlets/sales/2024/q1.cpt"));
    }

    @Test
    public void filesAreFilteredByAuthority() throws Exception {
        // The reportlets folder lies above both of the user's authorities and is listed once.
        FileNode[] nodes = {new FileNode("reportlets/sales/2024/a.cpt", false), new FileNode("reportlets/b.cpt", false),
                new FileNode("reportlets", true)};
        // For remote_dev, a.cpt lies inside sales/2024 and reportlets lies above both authorities,
        // while b.cpt matches neither, so two of the three nodes remain.
        assertEquals(2, RemoteDesignAuthHelper.getDesignFilterFile("remote_dev", nodes).length);
        assertEquals(3, RemoteDesignAuthHelper.getDesignFilterFile("remote_root", nodes).length);
    }

    @Test
    public void authenticationChecksUserAndPassword() throws Exception {
        assertTrue(RemoteDesignAuthHelper.doAuthenticate("remote_root", "rootpw"));
        // A correct password for a non-root user gives false rather than throwing; only a wrong
        // password or an unknown user throws.
        assertFalse(RemoteDesignAuthHelper.doAuthenticate("remote_dev", "devpw"));
        try {
            RemoteDesignAuthHelper.doAuthenticate("remote_dev", "wrong");
            fail("a wrong password must be refused");
        } catch (UserPwdErrorException expected) {
            // refused
        }
        try {
            RemoteDesignAuthHelper.doAuthenticate("remote_nobody", "x");
            fail("an unknown user must be refused");
        } catch (UserNotExistException expected) {
            // refused
        }
        // isRootByID takes the user id (r1), while isRootByName takes the username.
        assertTrue(RemoteDesignAuthHelper.isRootByID("r1"));
        assertFalse(RemoteDesignAuthHelper.isRootByID("d1"));
        assertTrue(RemoteDesignAuthHelper.isRootByName("remote_root"));
    }
}
