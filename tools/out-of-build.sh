#!/usr/bin/env bash
# Prints, one line per directory, the first-commit files that pom.xml's exclusion list keeps out of the build
# (for README's list). usage: bash tools/out-of-build.sh
cd "$(dirname "$0")/../src/main/java"
mapfile -t patterns < <(sed -n '/THE EXCLUSION LIST/,/<\/excludes>/s#.*<exclude>\(.*\)</exclude>.*#\1#p' ../../../pom.xml)
# ant patterns as regular expressions: ** crosses directories, * does not
regexes=(); for p in "${patterns[@]}"; do
  r=$(sed -e 's/[.$]/\\&/g' -e 's#\*\*#@#g' -e 's#\*#[^/]*#g' -e 's#@#.*#g' <<<"$p"); regexes+=("^$r\$")
done
first=$(git rev-list --max-parents=0 HEAD)
git ls-tree -r --name-only "$first" . | while IFS= read -r f; do
  for r in "${regexes[@]}"; do [[ $f =~ $r ]] && { echo "$f"; break; }; done
done | awk -F/ '{d=$0; sub("/[^/]*$","",d); n=$NF; sub(/\.(java|kt)$/,"",n); l[d]=l[d] (l[d]?", ":"") n} END{for(d in l) print "- `" d "/`: " l[d]}' | sort
