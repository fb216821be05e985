#!/usr/bin/env bash
# Starts the feed server, launches Splash under Robolectric (Launcher), stops the server.
set -e
cd "$(dirname "$0")"
PID=$(bash stubs/server/start.sh)
trap 'kill $PID; while kill -0 $PID 2>/dev/null; do sleep 0.2; done' EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
