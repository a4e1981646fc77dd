#!/usr/bin/env bash
# Keeps build/excluded.txt to the files that do not compile: compiles (mvn compile), adds each file
# that gives an error to the list, and repeats until the build compiles. To try files back in, take
# their paths out of the list first, then run this.
set -uo pipefail
cd "$(dirname "$0")/.."
src=$(pwd)/target/src-main/
mkdir -p target
for round in $(seq 1 40); do
  log=target/shrink-$round.log
  rm -rf target/classes target/kotlin-classes  # no class of a file left out may stay from an earlier build
  mvn -B -o compile >"$log" 2>&1 && { echo "round $round: compiles; $(grep -c . build/excluded.txt) files left out"; exit 0; }
  new=$(grep -oE "^\[ERROR\] $src[^:]+\.(kt|java):" "$log" | sed -E "s|^\[ERROR\] $src||; s|:$||" | sort -u)
  [ -n "$new" ] || { echo "round $round: the build fails, and not in a source file; see $log"; exit 1; }
  echo "round $round: $(echo "$new" | grep -c .) more files left out"
  { cat build/excluded.txt; echo "$new"; } | grep . | LC_ALL=C sort -u >build/excluded.new && mv build/excluded.new build/excluded.txt
done
