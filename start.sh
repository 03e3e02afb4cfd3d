#!/usr/bin/env bash
# The start command: runs MainActivity in its host, Robolectric, then makes the game script's
# calls given as pairs of a bridge method's name and its JSON argument, for example
#   bash start.sh getLaunchData '{}' showScreenAds '{}' showBanner '{}'
set -euo pipefail
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="$(printf '%s\n' "$@")"
