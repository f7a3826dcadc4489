#!/bin/bash
# Makes a store file (*.jds) holding the tables of one company file, for the backup job
# (date_tools.backup empties and refills the tables of backup/D<n>.jds; it does not create them).
# A store file is an embedded H2 database (MySQL mode) kept in the .jds file itself, with the
# store password of the program's database user (server_password.txt).
#
#   scripts/jds_file.sh backup/D1.jds          company tables from the part of schema.sql after
#                                              "-- @company"
#   scripts/jds_file.sh d:/glory/D2.jds '<password>'
#                                              the same, with another store password (the user
#                                              name is not checked)
set -eu

here=$(cd "$(dirname "$0")" && pwd)
root="$here/.."
schema="$root/src/main/resources/schema.sql"
file=${1:?usage: scripts/jds_file.sh path/Dn.jds [password]}
case "$file" in *.jds) ;; *) echo "the file name must end in .jds" >&2; exit 1 ;; esac
[ -e "$file" ] && { echo "$file exists already" >&2; exit 1; }
password=${2:-$(cat "$root/desktop/acc/install/server_password.txt")}
h2=$(ls ~/.m2/repository/com/h2database/h2/2.2.224/h2-2.2.224.jar)

mkdir -p "$(dirname "$file")"
base="${file%.jds}"
sqlfile=$(mktemp)
trap 'rm -f "$sqlfile"' EXIT
sed -n '/^-- @company/,$p' "$schema" > "$sqlfile"
java -cp "$h2" org.h2.tools.RunScript \
  -url "jdbc:h2:file:$(cd "$(dirname "$base")" && pwd)/$(basename "$base");MODE=MySQL;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE" \
  -user JDS -password "$password" -script "$sqlfile"
mv "$base.mv.db" "$file"
echo "made $file"
