#!/usr/bin/env bash
# The start: builds the mod, then boots it through the stand-in host (as a client with an integrated
# server and one local player) in example/target/run, and runs each line of standard input as a
# command typed by that player. With --data: the mod's data run (see the README).
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk* | head -n 1)
export JAVA_HOME PATH="$JAVA_HOME/bin:$PATH"
mvn -q -B package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DskipTests >&2
if [ "${1:-}" = --data ]; then
    # The data run instead: the mod's providers write 002_brassworkscore/src/generated/resources anew.
    rm -rf 002_brassworkscore/src/generated/resources
    mkdir -p 002_brassworkscore/target/datarun
    cd 002_brassworkscore/target/datarun
    exec java -cp "../classes:$(cat ../classpath.txt)" standin.DataRun ../../src/generated/resources brassworkscore
fi
mkdir -p example/target/run
cd example/target/run
exec java -cp "../classes:$(cat ../classpath.txt)" net.elnerex.brassworkscore.example.Main
