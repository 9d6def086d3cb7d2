CREATE TABLE IF NOT EXISTS sys_process_instance_logs (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_instance_id VARCHAR(64),
    process_task_id VARCHAR(64),
    process_node_id VARCHAR(64),
    process_node_name VARCHAR(255),
    create_time DATETIME,
    action_name VARCHAR(64),
    process_operate_id VARCHAR(64),
    process_log TEXT
);
