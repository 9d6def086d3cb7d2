/*
 * Holds one log event of a process instance as plain settable fields; a store service takes it,
 * and the tests show each field written into its own column of one table row.
 */
package help.lixin.core.log.model;

import java.util.Date;

/**
 * 流程实例的一条日志
 */
public class LogEntry {

    private String instanceId;
    private String taskId;
    private String nodeId;
    private String nodeName;
    /**
     * When entries are queried back, this time is printed before the body. If it is null, the
     * stored time is null and the body comes back with no time prefix.
     */
    private Date currentDate;
    private String action;
    private String operateId;
    private String body;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
