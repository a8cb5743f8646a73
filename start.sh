#!/usr/bin/env bash
# Starts the app in Codename One's simulator. Needs a display (a desktop, or run it under xvfb-run).
set -euo pipefail
cd "$(dirname "$0")"

parse/start.sh

mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" \
    -Dparse.url=http://127.0.0.1:1337/parse \
    com.codename1.impl.javase.Simulator za.co.zalmebex.app.CIPC
