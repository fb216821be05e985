#!/usr/bin/env bash
# Starts the feed server, launches Splash under Robolectric (Launcher), stops the server.
set -e
cd "$(dirname "$0")"
PID=$(bash stubs/server/start.sh)
trap 'kill $PID; wait $PID 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
