#!/usr/bin/env bash
# Stands in for the company's PostgreSQL server: starts the local cluster (Debian's postgresql,
# 127.0.0.1:5432) and (re)creates the role and the databases the app connects to: "central"
# (stubs/central.sql) and one company database "firm1" (stubs/company.sql). Safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main start 2>/dev/null || true
psql_() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -q "$@"; }
psql_ -c "do \$\$ begin if not exists (select 1 from pg_roles where rolname = 'mobile') then create role mobile login password 'mobile'; end if; end \$\$"
for db in central firm1; do
  psql_ -c "drop database if exists $db with (force)"
  psql_ -c "create database $db owner mobile"
done
PGPASSWORD=mobile psql -h 127.0.0.1 -U mobile -d central -v ON_ERROR_STOP=1 -q -f central.sql
PGPASSWORD=mobile psql -h 127.0.0.1 -U mobile -d firm1 -v ON_ERROR_STOP=1 -q -f company.sql
