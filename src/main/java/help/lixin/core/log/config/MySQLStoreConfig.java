/*
 * Registers the JDBC-backed log entry store as a Spring bean and hands it the context's
 * JdbcTemplate.
 */
package help.lixin.core.log.config;

import help.lixin.core.log.store.ILogEntryStoreService;
import help.lixin.core.log.store.impl.MySQLLogEntryStoreService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 日志持久化配置类
 */
@Configuration
public class MySQLStoreConfig {

    /**
     * Any other ILogEntryStoreService bean in the context replaces this one, and a missing
     * JdbcTemplate bean stops context startup.
     */
    @Bean
    @ConditionalOnMissingBean
    public ILogEntryStoreService mySqlLogEntryStoreService(@Autowired(required = true) JdbcTemplate jdbcTemplate) {
        return new MySQLLogEntryStoreService(jdbcTemplate);
    }
}
