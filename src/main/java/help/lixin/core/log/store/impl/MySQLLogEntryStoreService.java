/*
 * Writes process instance log entries as rows of sys_process_instance_logs and reads them back
 * merged per process node. store binds one LogEntry's fields to a fixed INSERT. query builds a
 * SELECT whose WHERE clause gains one equality test per non-null filter field and maps each row to
 * a ProcessInstanceLog. It then passes the list to toProcessInstanceLogInfos, which joins each
 * node's rows into one text block. The injected JdbcTemplate is the only shared state.
 */
package help.lixin.core.log.store.impl;

import help.lixin.core.log.model.LogEntry;
import help.lixin.core.log.store.ILogEntryStoreService;
import help.lixin.core.log.store.dto.ProcessInstanceLogInfo;
import help.lixin.core.log.store.dto.QueryLogEntryDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * 使用MySQL数据库作为日志的持久化处理实现
 */
public class MySQLLogEntryStoreService implements ILogEntryStoreService {

    private Logger logger = LoggerFactory.getLogger(MySQLLogEntryStoreService.class);

    /**
     * The column order here fixes the order of the eight arguments passed in store, so the two
     * must change together.
     */
    private static final String SAVE_LOG_ENTRY_SQL = new StringBuilder()
                                                            .append(" INSERT INTO sys_process_instance_logs ")
                                                            .append(" ( process_instance_id , process_task_id , process_node_id , process_node_name , create_time , action_name , process_operate_id , process_log ) ")
                                                            .append(" VALUES( ? , ? , ? , ? , ? , ? , ? , ? ) ")
                                                            .toString();

    private JdbcTemplate jdbcTemplate;

    public MySQLLogEntryStoreService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public void store(LogEntry entry) {
        if (logger.isDebugEnabled()) {
            logger.debug("准备通过SQL语句:[{}],持久化日志:[{}]", SAVE_LOG_ENTRY_SQL, entry);
        }
        // A null currentDate becomes SQL NULL; otherwise its millisecond value is carried into a
        // Timestamp. The other fields are bound as they are, so a null field gives a NULL column.
        jdbcTemplate.update(SAVE_LOG_ENTRY_SQL,
                entry.getInstanceId(),
                entry.getTaskId(),
                entry.getNodeId(),
                entry.getNodeName(),
                null != entry.getCurrentDate() ? new Timestamp(entry.getCurrentDate().getTime()) : null,
                entry.getAction(),
                entry.getOperateId(),
                entry.getBody()
        );
    }

    @Override
    public List<ProcessInstanceLogInfo> query(QueryLogEntryDTO logEntryWhere) {

        // Bind values are added here in the same order as their placeholders are appended below.
        List<Object> args = new ArrayList<>();
        // WHERE 1=1 lets every filter begin with AND whether or not an earlier one was added; with
        // all filters null, every row is selected.
        StringBuilder querySql = new StringBuilder()
                .append(" SELECT    ")
                .append("   spil.id, ")
                .append("   spil.process_node_id, ")
                .append("   spil.create_time, ")
                .append("   spil.process_log ")
                .append(" FROM sys_process_instance_logs spil ")
                .append(" WHERE 1=1 ");

        // Each non-null field adds one placeholder and one argument together. For example, setting
        // only instanceId and action gives two AND clauses and two args; a null field leaves that
        // column unrestricted.
        if (null != logEntryWhere.getInstanceId()) {
            querySql.append(" AND spil.process_instance_id = ? ");
            args.add(logEntryWhere.getInstanceId());
        }
        if (null != logEntryWhere.getTaskId()) {
            querySql.append(" AND spil.process_task_id = ? ");
            args.add(logEntryWhere.getTaskId());
        }
        if (null != logEntryWhere.getNodeId()) {
            querySql.append(" AND spil.process_node_id = ? ");
            args.add(logEntryWhere.getNodeId());
        }
        if (null != logEntryWhere.getNodeName()) {
            querySql.append(" AND spil.process_node_name = ? ");
            args.add(logEntryWhere.getNodeName());
        }
        if (null != logEntryWhere.getOperateId()) {
            querySql.append(" AND spil.process_operate_id = ? ");
            args.add(logEntryWhere.getOperateId());
        }
        if (null != logEntryWhere.getAction()) {
            querySql.append(" AND spil.action_name = ? ");
            args.add(logEntryWhere.getAction());
        }

        // Within each node group the rows keep this id order, so their lines read in ascending id
        // and a group's first row has its lowest id.
        querySql.append(" ORDER BY id ASC ");

        String sql = querySql.toString();
        if (logger.isDebugEnabled()) {
            logger.debug("准备执行SQL:[{}]", sql);
        }
        // Only id, node id, time and log text are read; a NULL create_time maps to a null Date
        // instead of failing.
        List<ProcessInstanceLog> processInstanceLogs = jdbcTemplate.query(sql, new RowMapper<ProcessInstanceLog>() {
            @Override
            public ProcessInstanceLog mapRow(ResultSet rs, int rowNum) throws SQLException {
                Timestamp createTime = rs.getTimestamp("create_time");
                ProcessInstanceLog dto = new ProcessInstanceLog();
                dto.setId(rs.getLong("id"));
                dto.setProcessNodeId(rs.getString("process_node_id"));
                dto.setCreateTime(null != createTime ? new Date(createTime.getTime()) : null);
                dto.setProcessLog(rs.getString("process_log"));
                return dto;
            }
        }, args.toArray());
        return toProcessInstanceLogInfos(processInstanceLogs);
    }

    /**
     * 对流程实例日志按照流程节点ID进行分组, 并将每组日志合并为一条内容
     */
    protected List<ProcessInstanceLogInfo> toProcessInstanceLogInfos(List<ProcessInstanceLog> logs) {

        // Optional wraps the key because groupingBy rejects null keys. Rows without a node id
        // therefore form one group whose nodeId ends up null. The grouping map has no defined
        // order, hence the sort by id at the end.
        return logs.stream().collect(Collectors.groupingBy(log -> Optional.ofNullable(log.getProcessNodeId())))
                .entrySet().stream().map(item -> {
                    String key = item.getKey().orElse(null);
                    // Each row becomes its formatted time, two spaces, then its log text, and the
                    // rows are joined with newlines. A missing time or text just drops that part,
                    // so a row with both missing yields an empty line.
                    String value = item.getValue().stream().map(logItem -> {
                        StringBuilder content = new StringBuilder();
                        // Formats in the JVM's default time zone to second precision.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date createTime = logItem.getCreateTime();
                        if (null != createTime) {
                            content.append(df.format(createTime)).append("  ");
                        }
                        if (null != logItem.getProcessLog()) {
                            content.append(logItem.getProcessLog());
                        }
                        return content.toString();
                    }).collect(Collectors.joining("\n"));
                    ProcessInstanceLogInfo entry = new ProcessInstanceLogInfo();
                    // groupingBy never yields an empty group, so get() succeeds. After query's
                    // ordering, the id taken here is the group's lowest, which drives the final
                    // sort.
                    entry.setId(item.getValue().stream().findFirst().get().getId());
                    entry.setNodeId(key);
                    entry.setNodeLog(value);
                    return entry;
                })
                .sorted(Comparator.comparing(ProcessInstanceLogInfo::getId))
                .collect(Collectors.toList());
    }

}
