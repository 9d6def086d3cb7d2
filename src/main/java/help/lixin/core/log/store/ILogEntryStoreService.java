/*
 * Contract for persisting single log entries and reading them back as per-node groups selected by
 * a query object.
 */
package help.lixin.core.log.store;

import help.lixin.core.log.model.LogEntry;
import help.lixin.core.log.store.dto.ProcessInstanceLogInfo;
import help.lixin.core.log.store.dto.QueryLogEntryDTO;

import java.util.List;

/**
 * 流程实例日志的持久化服务
 */
public interface ILogEntryStoreService {

    void store(LogEntry entry);

    List<ProcessInstanceLogInfo> query(QueryLogEntryDTO logEntryWhere);
}
