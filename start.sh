#!/usr/bin/env bash
# Starts the app in Codename One's simulator. Needs a display (a desktop, or run it under xvfb-run).
set -euo pipefail
cd "$(dirname "$0")"

parse/start.sh

mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt

# The stand-in for CIPC's web services, web forms and chatbot (stubs/java/cipcservices).
services_port=${CIPC_SERVICES_PORT:-8095}
java -cp "target/classes:$(cat target/classpath.txt)" cipcservices.ServicesServer "$services_port" &
services=$!
trap 'kill $services' EXIT
services_url="http://127.0.0.1:$services_port/"

java -Dparse.url=http://127.0.0.1:1337/parse \
    -Dcipc.services.url="$services_url" -Dchatbot.url="${services_url}chatbot/" \
    -cp "target/classes:$(cat target/classpath.txt)" \
    com.codename1.impl.javase.Simulator za.co.zalmebex.app.CIPC
