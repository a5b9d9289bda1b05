#!/usr/bin/env bash
# The start command (README, "Starting the app"): builds the app, then runs AppStartTest under
# Robolectric, which starts the stand-in server from stubs/ on a free port of this machine, lets
# Robolectric create the manifest's Application (its real onCreate), opens the manifest's launcher
# activity and writes what the first screen shows to app/target/first-screen/view-tree.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
echo "First screen (app/target/first-screen/view-tree.txt):"
cat app/target/first-screen/view-tree.txt
