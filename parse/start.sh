#!/usr/bin/env bash
# Starts PostgreSQL and the bookings' Parse Server on 127.0.0.1:1337, and seeds it once. What is
# already running or done is left as it is, so it is safe to call again. Needs root (it starts
# Debian's PostgreSQL service and creates the database as the postgres user).
set -euo pipefail
cd "$(dirname "$0")"
health=http://127.0.0.1:1337/parse/health

[ -d node_modules ] || npm ci --no-audit --no-fund
pg_isready -q -h 127.0.0.1 || service postgresql start >/dev/null
for _ in $(seq 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
sql() { (cd / && runuser -u postgres -- psql -qtAc "$1"); }
[ "$(sql "select 1 from pg_roles where rolname = 'cipc'")" = 1 ] || sql "create role cipc login password 'cipc'"
[ "$(sql "select 1 from pg_database where datname = 'cipc_parse'")" = 1 ] || sql "create database cipc_parse owner cipc"

# uploaded files are kept machine-wide, as the database is, whichever checkout runs the server
mkdir -p /var/lib/cipc-parse/files
[ -e files ] || ln -s /var/lib/cipc-parse/files files

if ! curl -sf "$health" >/dev/null; then
    setsid nohup node_modules/.bin/parse-server config.json >>server.log 2>&1 </dev/null &
    for _ in $(seq 60); do curl -sf "$health" >/dev/null && break; sleep 1; done
    curl -sf "$health" >/dev/null || { tail -n 20 server.log; exit 1; }
fi
node seed.js
