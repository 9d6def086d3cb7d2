/*
 * Checks which log store bean MySQLStoreConfig provides in three contexts. With a JdbcTemplate it
 * registers MySQLLogEntryStoreService, a store the application defines itself takes its place, and
 * without a JdbcTemplate the context fails to start.
 */
package help.lixin.core.log.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;

import help.lixin.core.log.store.ILogEntryStoreService;
import help.lixin.core.log.store.impl.MySQLLogEntryStoreService;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * 日志持久化自动配置测试
 */
class MySQLStoreConfigTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(MySQLStoreConfig.class));

    /**
     * Data source with no driver or URL set; only the bean wiring is under test here.
     */
    private final ApplicationContextRunner withJdbcTemplate = runner
            .withBean(JdbcTemplate.class, () -> new JdbcTemplate(new SimpleDriverDataSource()));

    @Test
    void storeComesFromJdbcTemplateUnlessDefinedOrMissing() {
        withJdbcTemplate.run(context -> assertThat(context).getBean(ILogEntryStoreService.class).isInstanceOf(MySQLLogEntryStoreService.class));

        ILogEntryStoreService own = mock(ILogEntryStoreService.class);
        // hasSingleBean shows the configuration backs off instead of adding a second store next to
        // the application's mock.
        withJdbcTemplate.withBean(ILogEntryStoreService.class, () -> own)
                .run(context -> assertThat(context).hasSingleBean(ILogEntryStoreService.class).getBean(ILogEntryStoreService.class).isSameAs(own));

        runner.run(context -> assertThat(context).hasFailed());
    }
}
