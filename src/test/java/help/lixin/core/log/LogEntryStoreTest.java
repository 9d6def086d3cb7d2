/*
 * Runs the auto-configured store against a real database through the Example context. Each test
 * writes entries, then checks the raw table rows through JdbcTemplate or the grouped results of
 * query. Every value gets a random suffix per test instance, so rows left by other runs do not
 * match the filters.
 */
package help.lixin.core.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import help.lixin.core.log.model.LogEntry;
import help.lixin.core.log.store.ILogEntryStoreService;
import help.lixin.core.log.store.dto.ProcessInstanceLogInfo;
import help.lixin.core.log.store.dto.QueryLogEntryDTO;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 日志的写入与查询测试
 */
@SpringBootTest(classes = Example.class)
class LogEntryStoreTest {

    /**
     * Reads the raw rows of one instance in id order, which the tests take as write order.
     */
    private static final String SELECT_BY_INSTANCE = "SELECT * FROM sys_process_instance_logs WHERE process_instance_id = ? ORDER BY id";

    @Autowired
    private ILogEntryStoreService store;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Suffix appended to every id and value; JUnit creates a new test instance per test method by
     * default, so each test gets its own.
     */
    private final String run = UUID.randomUUID().toString();

    private void entry(String instance, String task, String node, String action, String operate, String time, String body) {
        LogEntry entry = Example.entry(instance + run, node + run, body);
        entry.setTaskId(task + run);
        entry.setNodeName("name-" + node + run);
        entry.setAction(action + run);
        entry.setOperateId(operate + run);
        // A null time string stores a null date instead of passing null to Timestamp.valueOf.
        entry.setCurrentDate(null != time ? Timestamp.valueOf(time) : null);
        store.store(entry);
    }

    @Test
    void storeWritesOneRowWithAllColumns() {
        entry("i", "t", "n", "act", "op", "2024-01-02 03:04:05", "body");
        // The second row checks that a null date lands as a null create_time.
        entry("i", "t", "n", "act", "op", null, "no date");
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(SELECT_BY_INSTANCE, "i" + run);
        assertEquals(2, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("t" + run, row.get("process_task_id"));
        assertEquals("n" + run, row.get("process_node_id"));
        assertEquals("name-n" + run, row.get("process_node_name"));
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), row.get("create_time"));
        assertEquals("act" + run, row.get("action_name"));
        assertEquals("op" + run, row.get("process_operate_id"));
        assertEquals("body", row.get("process_log"));
        assertNull(rows.get(1).get("create_time"));
    }

    private List<String> query(Consumer<QueryLogEntryDTO> where) {
        QueryLogEntryDTO dto = new QueryLogEntryDTO();
        where.accept(dto);
        // Strips the suffix so the expected strings stay short, for example node "B"+run with log
        // "two;" becomes "B=two;".
        return store.query(dto).stream().map(info -> info.getNodeId().replace(run, "") + "=" + info.getNodeLog())
                .collect(Collectors.toList());
    }

    @Test
    void queryFiltersGroupsByNodeAndJoinsOldestFirst() {
        entry("i1", "t1", "A", "act1", "op1", "2024-01-01 10:00:00", "one;");
        entry("i1", "t2", "B", "act2", "op2", null, "two;");
        // A null body still gets its time prefix, giving "2024-01-01 11:00:00" followed by two
        // spaces and nothing.
        entry("i1", "t1", "A", "act2", "op1", "2024-01-01 11:00:00", null);
        entry("i2", "t3", "A", "act1", "op2", "2024-01-01 12:00:00", "four;");

        // i1 has A rows at 10:00 and 11:00 and one undated B row; the two A entries merge into one
        // group, while the B log shows its body with no time.
        assertEquals(List.of("A=2024-01-01 10:00:00  one;\n2024-01-01 11:00:00  ", "B=two;"), query(q -> q.setInstanceId("i1" + run)));
        assertEquals(List.of("A=2024-01-01 10:00:00  one;\n2024-01-01 11:00:00  "), query(q -> q.setTaskId("t1" + run)));
        assertEquals(List.of("B=two;"), query(q -> q.setNodeId("B" + run)));
        assertEquals(List.of("A=2024-01-01 10:00:00  one;\n2024-01-01 11:00:00  \n2024-01-01 12:00:00  four;"),
                query(q -> q.setNodeName("name-A" + run)));
        // op2 matches B (second row written) and the i2 A row (fourth row written); groups come in
        // order of their first row, so B precedes A.
        assertEquals(List.of("B=two;", "A=2024-01-01 12:00:00  four;"), query(q -> q.setOperateId("op2" + run)));
        assertEquals(List.of("A=2024-01-01 10:00:00  one;\n2024-01-01 12:00:00  four;"), query(q -> q.setAction("act1" + run)));

        // each group carries the id of its first row
        QueryLogEntryDTO where = new QueryLogEntryDTO();
        where.setInstanceId("i1" + run);
        // Rows of i1 in id order are A, B, A, so the first two ids are the first rows of groups A
        // and B.
        List<Long> ids = jdbcTemplate.queryForList(SELECT_BY_INSTANCE.replace("*", "id"), Long.class, "i1" + run);
        assertEquals(ids.subList(0, 2), store.query(where).stream().map(ProcessInstanceLogInfo::getId).collect(Collectors.toList()));

        // a row without a node id is returned in a group of its own
        store.store(Example.entry("i3" + run, null, "none;"));
        where.setInstanceId("i3" + run);
        assertNull(store.query(where).get(0).getNodeId());
    }
}
