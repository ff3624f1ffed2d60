#!/bin/bash
# Runs the example host (stubs/src/main/java/example/host/ExampleHost.java) in target/example.
# Usage: stubs/example/host.sh <module component class> <operation name> <settings file> [--set KEY=VALUE ...] [--run input.csv]
# Build first: mvn -B -q compile
set -e
root="$(cd "$(dirname "$0")/../.." && pwd)"
args=()
for a in "$@"; do
	if [ -f "$a" ]; then
		a="$(cd "$(dirname "$a")" && pwd)/$(basename "$a")"
	fi
	args+=("$a")
done
cd "$root"
if [ ! -f target/classpath.txt ]; then
	mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
classpath="$root/target/classes:$(cat target/classpath.txt)"
mkdir -p target/example
cd target/example
exec java -cp "$classpath" example.host.ExampleHost "${args[@]}"
