-- Stand-in for the fax server's own SQL Server database "cvfsdb" (served by H2 in MSSQLServer
-- mode, see start.sh): the tables and columns the fax adapter reads and writes, with example rows.
-- Created by stubs/db/start.sh when target/db/cvfsdb.mv.db is absent (user cvfs, password cvfs).

-- Monitored conversion patterns (the names list on the fax send screen)
CREATE TABLE ST_PTNF (
	FP_PTNNAME VARCHAR(64) NOT NULL PRIMARY KEY
);

-- One header per received CSV: counts of details sent and failed
CREATE TABLE ST_FAX_Manage_1 (
	FH_HEADERKEY INT NOT NULL PRIMARY KEY,
	FH_SUCCESS INT DEFAULT 0 NOT NULL,
	FH_ERROR INT DEFAULT 0 NOT NULL
);

-- One row per fax (detail): FM_STATUS1 0 sent, 1 waiting, 2 sending, -1 error;
-- FM_IMGFILE is the base name of its control file <FM_IMGFILE>.FCT
CREATE TABLE ST_FAX_Manage_2 (
	FM_HEADERKEY INT NOT NULL,
	FM_MEISAIKEY VARCHAR(32) NOT NULL,
	FM_STATUS1 INT NOT NULL,
	FM_MESSAGE VARCHAR(64),
	FM_CANCEL INT DEFAULT 0 NOT NULL,
	FM_IMGFILE VARCHAR(128),
	PRIMARY KEY (FM_HEADERKEY, FM_MEISAIKEY)
);

-- The CSV file each header came from (its name holds the run's execution id)
CREATE TABLE ST_FAX_Manage_3 (
	FS_HEADERKEY INT NOT NULL PRIMARY KEY,
	FS_CSVTAB VARCHAR(255) NOT NULL
);

INSERT INTO ST_PTNF (FP_PTNNAME) VALUES ('ORDER');
INSERT INTO ST_PTNF (FP_PTNNAME) VALUES ('INVOICE');

-- The resend example: run EX20240401001 sent ORDER.EX20240401001.csv as header 1 with four faxes
INSERT INTO ST_FAX_Manage_3 (FS_HEADERKEY, FS_CSVTAB) VALUES (1, 'ORDER.EX20240401001.csv');
INSERT INTO ST_FAX_Manage_1 (FH_HEADERKEY, FH_SUCCESS, FH_ERROR) VALUES (1, 1, 1);
INSERT INTO ST_FAX_Manage_2 (FM_HEADERKEY, FM_MEISAIKEY, FM_STATUS1, FM_MESSAGE, FM_CANCEL, FM_IMGFILE)
	VALUES (1, 'D001', 0, '送信終了', 0, 'FAX0001');
INSERT INTO ST_FAX_Manage_2 (FM_HEADERKEY, FM_MEISAIKEY, FM_STATUS1, FM_MESSAGE, FM_CANCEL, FM_IMGFILE)
	VALUES (1, 'D002', -1, '送信エラー', 0, 'FAX0002');
INSERT INTO ST_FAX_Manage_2 (FM_HEADERKEY, FM_MEISAIKEY, FM_STATUS1, FM_MESSAGE, FM_CANCEL, FM_IMGFILE)
	VALUES (1, 'D003', 1, '送信待ち', 0, 'FAX0003');
INSERT INTO ST_FAX_Manage_2 (FM_HEADERKEY, FM_MEISAIKEY, FM_STATUS1, FM_MESSAGE, FM_CANCEL, FM_IMGFILE)
	VALUES (1, 'D004', 2, '送信中', 0, 'FAX0004');
