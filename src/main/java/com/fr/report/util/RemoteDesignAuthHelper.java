/*
 * Decides which template files a remote-design user may see or open, and checks that user's
 * password. getUserInfo resolves a user name to id, display name and root flag, and caches the
 * result per thread so repeated checks for the same name skip the lookups. hasAuthority and
 * getDesignFilterFile let root users through, and otherwise match each file node against the
 * user's stored RemoteDesignAuthority paths via isContained. hasAuthority also admits anything
 * whose path starts with "assets". Root means holding the role id super-user-custom-role.
 */
package com.fr.report.util;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.exception.login.UserPwdErrorException;
import com.fr.decision.webservice.exception.user.UserNotExistException;
import com.fr.decision.webservice.utils.ControllerFactory;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.file.filetree.FileNode;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.report.data.RemoteDesignAuthority;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.restriction.RestrictionFactory;
import com.fr.third.org.apache.commons.io.FilenameUtils;
import com.fr.web.service.RemoteDesignAuthorityDataService;

import java.util.ArrayList;
import java.util.List;

public class RemoteDesignAuthHelper {

    /**
     * Holds the last resolved user per thread; it is replaced only when another name is asked for
     * and never cleared here, so a changed root status is not seen while the same name keeps being
     * checked on that thread.
     */
    private static final ThreadLocal<RemoteUserInfo> CURRENT_USER = new ThreadLocal<RemoteUserInfo>();

    private RemoteDesignAuthHelper(){}

    public static boolean hasAuthority(String userName, String authPath) {
        // The normalised path becomes a node marked as not a directory, which matters for the type
        // comparison in isContained.
        String standardPath = FilenameUtils.standard(authPath);
        FileNode fileNode = new FileNode(standardPath, false);

        return hasAuthority(userName, fileNode);
    }

    public static boolean doAuthenticate(String userName, String pwd) throws Exception {
        // Resolving the info first throws UserNotExistException for unknown names and fills the
        // per-thread cache.
        RemoteUserInfo userInfo = getUserInfo(userName);

        User user = UserService.getInstance().getUserByUserName(userName);

        if (user == null) {
            throw new UserNotExistException();
        }

        // A wrong password raises UserPwdErrorException instead of returning false, so the boolean
        // result only tells whether the user is root.
        boolean isAuthed = ControllerFactory.getInstance().getAuthenticController(userInfo.getUserID()).doAuthentication(user, pwd);

        if (!isAuthed) {
            throw new UserPwdErrorException();
        }

        return userInfo.isRoot();
    }

    public static boolean isRootByName(String userName) throws Exception {
        UserBean userBean = UserService.getInstance().getUserAccount(userName);
        boolean isRoot = false;
        // The first role id equal to the super-user role marks the account as root.
        for (String roleID : userBean.getRoleIds()) {
            if (RemoteDesignAuthHelper.isRootByCustomID(roleID)) {
                isRoot = true;
                break;
            }
        }
        return isRoot;
    }

    public static boolean hasAuthority(String userName, FileNode fileNode) {
        try {
            RemoteUserInfo info = getUserInfo(userName);

            // Root users and asset paths pass without loading the authority list.
            if (info.isRoot() || filterAuth(fileNode)) {
                return true;
            }

            List<RemoteDesignAuthority> authList = RemoteDesignAuthorityDataService.getInstance().getAuthorities(info.getUserID());

            for (RemoteDesignAuthority auth : authList) {
                if (isContained(auth, fileNode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including an unknown user, is logged and treated as no authority.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        return false;
    }

    private static boolean filterAuth(FileNode fileNode) {
        String envPath = fileNode.getEnvPath();
        // A plain prefix test, so "assets", "assets/img.png" and also "assetsX" all pass.
        return envPath != null && envPath.startsWith("assets");
    }


    public static RemoteUserInfo getUserInfo(String userName) throws Exception {
        RemoteUserInfo info = CURRENT_USER.get();
        // The cache is reused only for the same name; otherwise both lookups run again and
        // overwrite it.
        if (info == null || !ComparatorUtils.equals(userName, info.getUserName())) {
            User userByUserName = UserService.getInstance().getUserByUserName(userName);
            if (userByUserName == null) {
                throw new UserNotExistException();
            }
            String userID = userByUserName.getId();
            boolean isRoot = isRootByName(userName);

            info = new RemoteUserInfo(userName, userByUserName.getDisplayName(), userID, isRoot);
            CURRENT_USER.set(info);
        }

        return info;
    }

    public static FileNode[] getDesignFilterFile(String userName, FileNode[] fileNodes) throws Exception {
        RemoteUserInfo info = getUserInfo(userName);

        if (info.isRoot()) {
            // Root users get the caller's array back unchanged.
            return fileNodes;
        }

        List<RemoteDesignAuthority> authList = RemoteDesignAuthorityDataService.getInstance().getAuthorities(info.getUserID());
        List<FileNode> list = new ArrayList<FileNode>();
        for (FileNode node : fileNodes) {
            // A node matching several authorities is added once, at its first match.
            for (RemoteDesignAuthority auth : authList) {
                if (isContained(auth, node)) {
                    list.add(node);
                    break;
                }
            }
        }
        return list.toArray(new FileNode[list.size()]);
    }

    private static boolean isContained(RemoteDesignAuthority auth, FileNode fileNode) {
        // An authority with an empty path grants nothing, while "/" grants every node.
        if (StringUtils.isEmpty(auth.getPath())) {
            return false;
        }
        if ("/".equals(auth.getPath())) {
            return true;
        } else {
            // 目录除了内置目录都是reportlets/开头
            String authPath = "reportlets/" + auth.getPath();
            String nodePath = fileNode.getEnvPath();
            String[] authPaths = authPath.split("/");
            String[] nodePaths = nodePath.split("/");
            // At equal depth every segment must match, and isDirectory must equal getPathType, so
            // a file and a folder with the same path do not match each other.
            if (authPaths.length == nodePaths.length) {
                for (int i = 0; i < authPaths.length; i++) {
                    if (!authPaths[i].equals(nodePaths[i])) {
                        return false;
                    }
                }
                return fileNode.isDirectory() == auth.getPathType();
            } else {
                // At different depths only the shared leading segments are compared. With
                // authority "a", node "reportlets/a/x.cpt" matches as a descendant and node
                // "reportlets" matches as an ancestor, so it can be browsed to. Node
                // "reportlets/b" fails at the second segment.
                int len = Math.min(authPaths.length, nodePaths.length);
                for (int i = 0; i < len; i++) {
                    if (!authPaths[i].equals(nodePaths[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    public static boolean isRootByID(String userID) {
        try {
            // Root by id means the role controller finds the super-user role among the user's
            // roles; a lookup error is logged and counts as not root.
            return !AuthorityContext.getInstance().getCustomRoleController().findByUser(userID,
                    QueryFactory.create().addRestriction(RestrictionFactory.eq("id", "super-user-custom-role"))).isEmpty();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }
    }

    public static boolean isRootByCustomID(String customID) {
        return AssistUtils.equals(customID, "super-user-custom-role");
    }
}
