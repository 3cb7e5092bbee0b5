CREATE TABLE IF NOT EXISTS users (user_id INT PRIMARY KEY, name VARCHAR(100));
MERGE INTO users KEY (user_id) VALUES (1, 'ada'), (2, 'alan');
