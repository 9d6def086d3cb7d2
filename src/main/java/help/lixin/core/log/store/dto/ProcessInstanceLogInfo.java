/*
 * One item of a grouped query result.
 */
package help.lixin.core.log.store.dto;

/**
 * 按流程节点合并后的日志
 */
public class ProcessInstanceLogInfo {

    /**
     * Id of the group's first stored row, per the tests.
     */
    private Long id;
    private String nodeId;
    /**
     * Entries joined by newlines in the order stored, each as time, two spaces, then the body.
     */
    private String nodeLog;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeLog() {
        return nodeLog;
    }

    public void setNodeLog(String nodeLog) {
        this.nodeLog = nodeLog;
    }
}
