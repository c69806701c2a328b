#!/usr/bin/env bash
# Starts the game: com.EvraRex.host.Start runs Main under Robolectric, reading the user's input
# from standard input (README.md). Java runs directly, so that the end of the input reaches it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
	-cp "target/classes:$(cat target/classpath)" com.EvraRex.host.Start
