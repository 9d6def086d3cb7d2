/*
 * Carries the optional filters for the store's query method; the tests set one field at a time and
 * expect only rows whose matching column equals that value.
 */
package help.lixin.core.log.store.dto;

/**
 * 日志查询条件, 为null的字段不参与过滤
 */
public class QueryLogEntryDTO {

    private String instanceId;
    private String taskId;
    private String nodeId;
    /**
     * When no instance id is set, rows of different instances under the same node merge into one
     * group, as the node name test expects.
     */
    private String nodeName;
    private String operateId;
    private String action;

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

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
