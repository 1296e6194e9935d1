#!/usr/bin/env bash
# Starts lorbeDex in the stand-in mod loader (stubs/), with the current folder as its working folder
# (the mod keeps its files relative to it). Build first (see README). JAVA_OPTS passes -D settings,
# the arguments go to the loader (e.g. --mods downfall,stslib).
set -euo pipefail
ROOT=$(cd "$(dirname "$0")" && pwd)
CP_FILE="$ROOT/target/classpath.txt"
[ -f "$CP_FILE" ] || mvn -q -f "$ROOT/pom.xml" dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$CP_FILE"
exec java ${JAVA_OPTS:-} -javaagent:"$ROOT/stubs/target/lorbeDex-stubs-1.0.jar" -cp "$ROOT/target/classes:$(cat "$CP_FILE")" \
    com.evacipated.cardcrawl.modthespire.Loader "$@"
