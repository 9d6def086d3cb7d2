/*
 * Starts a Spring Boot context whose auto configuration supplies the log store, writes three
 * entries for one fresh instance and prints the grouped query result; the tests reuse its entry
 * helper.
 */
package help.lixin.core.log;

import help.lixin.core.log.model.LogEntry;
import help.lixin.core.log.store.ILogEntryStoreService;
import help.lixin.core.log.store.dto.ProcessInstanceLogInfo;
import help.lixin.core.log.store.dto.QueryLogEntryDTO;

import java.util.Date;
import java.util.UUID;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例: 宿主应用通过自动配置获得日志存储, 写入并查询一个流程实例的日志
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class Example {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(Example.class, args)) {
            ILogEntryStoreService store = context.getBean(ILogEntryStoreService.class);
            // A random instance id keeps this run's rows apart from rows already in the table.
            String instanceId = UUID.randomUUID().toString();
            store.store(entry(instanceId, "approve", "submitted;"));
            // Two entries on the same node come back as one group with both bodies joined, so
            // three writes give two printed lines.
            store.store(entry(instanceId, "approve", "approved;"));
            store.store(entry(instanceId, "archive", "archived;"));
            QueryLogEntryDTO where = new QueryLogEntryDTO();
            where.setInstanceId(instanceId);
            for (ProcessInstanceLogInfo info : store.query(where)) {
                System.out.println(info.getId() + " " + info.getNodeId() + " " + info.getNodeLog());
            }
        }
    }

    /**
     * Fills only instance, node, body and the current time; task, node name, action and operator
     * stay null.
     */
    public static LogEntry entry(String instanceId, String nodeId, String body) {
        LogEntry entry = new LogEntry();
        entry.setInstanceId(instanceId);
        entry.setNodeId(nodeId);
        entry.setBody(body);
        entry.setCurrentDate(new Date());
        return entry;
    }
}
