-- Example rows for the log DB stand-in CVDB (schema: src/main/resources/cvdb.sql), loaded by
-- stubs/db/start.sh when it creates CVDB.

-- The fax server: its own DB (cvfsdb) is on the same H2 server (localhost:50000), its share is
-- \\localhost\... in the example host's working directory (stubs/example/prepare.sh)
INSERT INTO ST_DD_SERVERS (DS_REFNUM, DS_NAME, DS_TYPE, DS_DEL, DS_ADDRESS, DS_PORT, DS_ID, DS_PSWD)
	VALUES ('FS01', 'FaxServer1', 'Fax Server', 0, 'localhost', '50000', 'cvfs', 'cvfs');

-- The detail of run EX20240401001 that the resend example (stubs/example/fax-resend.properties)
-- sends again; its fax is D002 in cvfsdb (status -1, send error)
INSERT INTO ST_DD_LOG_ITEM (DI_DL_EXECID, DI_ID, DI_STATUS) VALUES ('EX20240401001', 'D002', 'エラー');
