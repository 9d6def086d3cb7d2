/*
 * Maps one row of the process instance log table, holding only the id, node id, time and log text
 * columns.
 */
package help.lixin.core.log.store.impl;

import java.util.Date;

/**
 * 流程实例日志表中的一行
 */
public class ProcessInstanceLog {

    /**
     * Row key; the tests order rows by this column to get write order.
     */
    private Long id;
    private String processNodeId;
    private Date createTime;
    /**
     * Body text of one entry.
     */
    private String processLog;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public void setProcessNodeId(String processNodeId) {
        this.processNodeId = processNodeId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getProcessLog() {
        return processLog;
    }

    public void setProcessLog(String processLog) {
        this.processLog = processLog;
    }
}
