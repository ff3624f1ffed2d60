#!/bin/bash
# Stand-in for the DB2 server of the log DB (CVDB) and the fax server's SQL Server DB (cvfsdb):
# one H2 TCP server on localhost:50000, base dir target/db, which the stand-in drivers
# com.ibm.db2.jcc.DB2Driver / com.microsoft.sqlserver.jdbc.SQLServerDriver (stubs/src) reach.
# Creates the databases when absent, then runs the server in the foreground (Ctrl-C stops it).
#   CVDB   user cvdb/cvdb: src/main/resources/cvdb.sql + stubs/db/cvdb-example.sql
#   cvfsdb user cvfs/cvfs: stubs/db/cvfsdb.sql
# Delete target/db to start again from the example rows.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
DB="$ROOT/target/db"
PORT=50000
mkdir -p "$DB"

# the H2 jar of the project's Maven dependencies
CP_FILE="$DB/h2.classpath"
if [ ! -s "$CP_FILE" ] || [ ! -f "$(cat "$CP_FILE")" ]; then
	mvn -q -B -f "$ROOT/pom.xml" dependency:build-classpath \
		-DincludeArtifactIds=h2 -Dmdep.outputFile="$CP_FILE" >&2
fi
H2="$(cat "$CP_FILE")"

create() { # name user password mode script...
	local name=$1 user=$2 pass=$3 mode=$4
	shift 4
	[ -f "$DB/$name.mv.db" ] && return 0
	echo "creating $name" >&2
	for script in "$@"; do
		if ! java -cp "$H2" org.h2.tools.RunScript -url "jdbc:h2:$DB/$name;MODE=$mode" \
				-user "$user" -password "$pass" -script "$script"; then
			rm -f "$DB/$name.mv.db" "$DB/$name.trace.db"
			echo "could not create $name from $script" >&2
			exit 1
		fi
	done
}

create CVDB cvdb cvdb DB2 "$ROOT/src/main/resources/cvdb.sql" "$ROOT/stubs/db/cvdb-example.sql"
create cvfsdb cvfs cvfs MSSQLServer "$ROOT/stubs/db/cvfsdb.sql"

echo "H2 TCP server on localhost:$PORT (base dir $DB)" >&2
exec java -cp "$H2" org.h2.tools.Server -tcp -tcpPort "$PORT" -baseDir "$DB"
