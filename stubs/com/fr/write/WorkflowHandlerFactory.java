package com.fr.write;

import com.fr.stable.web.Repository;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's source of the workflow handler. No workflow is installed in this build,
 * so the handler knows of no workflow task.
 */
public final class WorkflowHandlerFactory {

    private static final WorkflowHandler NONE = new WorkflowHandler() {
        @Override
        public boolean isWorkflow(HttpServletRequest req) {
            return false;
        }

        @Override
        public Map<String, Object> mixProcessParameters(HttpServletRequest req, Repository repository) {
            return null;
        }
    };

    private WorkflowHandlerFactory() {
    }

    public static WorkflowHandler getHandler() {
        return NONE;
    }
}
