#!/bin/bash
# Starts the program: builds it when needed, starts MariaDB and loads the schema when missing, then runs main_proc
# from the folder that holds desktop/acc (pub_var.source_path = user.dir + /desktop/acc).
set -e
cd "$(dirname "$0")"
[ -d target/classes ] || mvn -B -q -ntp -DskipTests package
[ target/classpath.txt -nt pom.xml ] || mvn -B -q -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
bash scripts/db.sh
exec java -cp "target/classes:$(cat target/classpath.txt)" "${@:-main_proc}"
